/*
 * Builds an AWT launcher that reads the JavaPOS entry registry, keeps entries whose service class
 * can be loaded, and shows one radio button per device category plus a selector of that category's
 * logical names. Picking a category refills the selector from the sorted entry array and reselects
 * the name last chosen for it, and `actualizeGUI` mirrors the chosen entry into the labels and
 * settings panel. Submit optionally switches tracing through reflection, then starts a thread
 * whose `run` assembles command-line options and invokes the static `main` of the chosen test
 * class. `build` must run before any event arrives, because it fills `jaRTPackJPOSEntry` and
 * `deviceCategories`, which every handler reads.
 */
package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.ButtonSelector;
import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jpos.JposConst;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.loader.JposServiceLoader;
import jpos.loader.JposServiceManager;

/**
 * Main test of the device classes. Uses a 'graphical approach' to let the selection to the user.
 * Lets the user select the desired class, submit one of them to the specified testclass and loads the commontest.
 */
public class JaRTPack extends java.applet.Applet implements JposConst, java.awt.event.ItemListener, java.awt.event.ActionListener,
                                                                            Runnable {
    public static final String SVN_REVISION = "$Revision: 2204 $";
    public static final String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    /**
     * Hosting frame when started through `main`; null when constructed without one. The About and
     * error dialogs appear only when it is set, and `run` hides and restores it around the test
     * program.
     */
    private Frame FatherFrame;
    /**
     * Holds the value following "-geometry" on the command line; only `main` sets it.
     */
    private String geometryString = null;

    /**
     * Appended to the frame title in `main` unless the settings supply their own title.
     */
    public static final String VERSION = "1.7.11-5";

    /**
     * Fonts shared by every instance; `build` applies `fontNormal` to the whole applet and
     * `fontExit` to the Exit button.
     */
    static Font fontNormal  = new Font("Arial", Font.BOLD, 14);
    static Font fontNormalP = new Font("Arial", Font.PLAIN, 14);
    static Font fontExit    = new Font("Arial", Font.BOLD, 16);

    /** name of the JPOS entry property holding the test program class */
    public static final String TEST_PROGRAM_NAME="testprogram";
    
    /**
     * Frame bounds after `main` has applied any geometry argument; `run` restores the frame to
     * these bounds if the test program moved or resized it.
     */
    private static java.awt.Rectangle initialWindowBounds = null;

    /** class for saving actual data */
    class JaRTPackJPOSEntry {
        /**
         * Each field holds one registry property of the entry, or an empty string when the entry
         * lacks it (see `initJaRTPackJPOSEntry`); the object is never changed after construction.
         */
        private String deviceClass;
        private String name;
        private String description;
        private String serviceClass;
        private String vendorName;
        private String testprogram;
        private String lastModifiedTime;

        JaRTPackJPOSEntry(String deviceClass, String name, String description, String serviceClass, String vendorName, String testprogram, String lastModifiedTime) {
            this.deviceClass     = deviceClass;
            this.name           = name;
            this.description    = description;
            this.serviceClass   = serviceClass;
            this.vendorName     = vendorName;
            this.testprogram    = testprogram;
            this.lastModifiedTime = lastModifiedTime;
        }

        String getName() {
            return name;
        }
        String getDeviceClass() {
            return deviceClass;
        }
        String getDescription() {
            return description;
        }
        String getServiceClass() {
            return serviceClass;
        }
        String getVendorName() {
            return vendorName;
        }
        String getTestprogram() {
            return testprogram;
        }
        String getLastModifiedTime() {
            return lastModifiedTime;
        }
    }

    /**
     * All usable registry entries, sorted ascending by logical name once `initJaRTPackJPOSEntry`
     * has run; the selector and `run` both search it by name.
     */
    JaRTPackJPOSEntry[] jaRTPackJPOSEntry=null;

    /** class for simulating structure */
    class DeviceCategories {
        /**
         * `className` is a deviceCategory value and doubles as its radio button label;
         * `defaultName` is the logical name to preselect, overwritten whenever the user picks
         * another name in that category.
         */
        String className;
        String defaultName;

        public DeviceCategories(String className, String defaultName) {
            this.className   = className;
            this.defaultName = defaultName;
        }
    }
    /**
     * Ordered by the first appearance of each category in the sorted entry array; index i matches
     * `chkboxPOSDevice[i]`.
     */
    DeviceCategories[] deviceCategories;

    // for making a Hashtable of all open names from the selected device class
    Hashtable actualDeviceServices = new Hashtable();

    // actual selected device class from the radiobutton
    String actualDeviceClass = "";

    // for building the window
    Button buttonExit, buttonSubmit, buttonReset, buttonAbout;
    /**
     * Vendor, test class and description of the currently selected entry, rewritten by
     * `actualizeGUI` and cleared by Reset.
     */
    Label labelVendor, labelDescription, labelTestprogram;
    FramePanel panelPOSDevice, panelSubmit;
    Checkbox chkboxExtendedTest, chkboxTrace;
    /**
     * One radio button per category, created in `build` in the same order as `deviceCategories`.
     */
    Checkbox[] chkboxPOSDevice = null;
    CheckboxGroup chkboxgrpDeviceClasses;
    ButtonSelector choiceDeviceService;
    /**
     * Settings loaded from samples.properties in the constructor; `main` reads the jartpack.title
     * and jartpack.date keys from it.
     */
    private Properties prgSettings=new Properties();

    /** Panel for additional JposEntry settings like a checkbox for claiming the device */
    JposEntryAdditionalSettingsPanel jposEntryAdditionalSettingsPanel=null;

    /**
     * Used when no frame exists, so `FatherFrame` stays null and the dialogs are skipped.
     */
    public JaRTPack() {
        this(null);
    }

    /**
     * Loads the optional settings file; a missing stream or any exception leaves `prgSettings`
     * empty and is reported only in debug mode.
     */
    public JaRTPack(Frame Frm) {
        FatherFrame = Frm;
        String filename="samples.properties";
        try {
            if(CommonTest.debug) System.out.println(this.getClass().getName()+": trying to read '"+filename+"' as SystemResource.");
            InputStream in =CommonTest.getPropertiesStream(filename);
            if(in!=null) { 
                if(CommonTest.debug) System.out.println(this.getClass().getName()+": reading '"+filename);
                prgSettings.load(in);
                in.close();
            } else {
                if(CommonTest.debug) System.out.println(this.getClass().getName()+": could not read '"+filename);
            }
        } catch(Exception e) { 
            if(CommonTest.debug) System.out.println(this.getClass().getName()+": could not read '"+filename+"':error:  " + e.getMessage());
        }
    }

    // grid for widgets
    WeightGridConstraints wgConstraints = new WeightGridConstraints ();

    /**
     * Reads the registry first because the number of categories, and so the radio button count,
     * comes from it. Every listener registered here routes to this object's `actionPerformed` or
     * `itemStateChanged`.
     */
    public void build() {

        initJaRTPackJPOSEntry();
        int MAX=deviceCategories.length;
        chkboxPOSDevice = new Checkbox[MAX];
        WeightGridLayout wgl = new WeightGridLayout(6, 9);
        setLayout(wgl);
        setBackground(Color.lightGray);

        // One row per category, so the panel's grid grows with the registry contents.
        panelPOSDevice = new FramePanel(new WeightGridLayout(1,MAX), 1);
        panelPOSDevice.setTitle("POS Devices");
        setFont(fontNormal);

        java.awt.CheckboxGroup chkboxgrpDeviceClasses = new java.awt.CheckboxGroup();
        // All buttons join one group, so at most one category is selected; a selection change
        // fires both a deselect and a select event.
        for (int i=0; i<MAX; i++) {
            chkboxPOSDevice[i]=new Checkbox(deviceCategories[i].className, chkboxgrpDeviceClasses, false);
            panelPOSDevice.add(chkboxPOSDevice[i], wgConstraints.setIndividualConstraints(0, i, 1, 1));
            chkboxPOSDevice[i].addItemListener(this);
        }
        add(panelPOSDevice,  wgConstraints.setIndividualConstraints(0, 0, 3, 5));

        // -- set buttons

        buttonAbout = new Button("About");
        add(buttonAbout,  wgConstraints.setIndividualConstraints(4, 0, 1, 1));
        buttonAbout.addActionListener(this);

        buttonReset = new Button("Reset");
        add(buttonReset,  wgConstraints.setIndividualConstraints(4, 2, 1, 1));
        buttonReset.addActionListener(this);

        buttonExit = new Button("Exit");
        add(buttonExit,  wgConstraints.setIndividualConstraints(4, 3, 1, 1));
        buttonExit.addActionListener(this);
        buttonExit.setFont(fontExit);

        // -- set selection panel

        panelSubmit = new FramePanel(new WeightGridLayout(4,5), 1,1,1,5,8,2);
        panelSubmit.setTitle("Choose a device");

        // Empty until a category is chosen; `itemStateChanged` fills it.
        choiceDeviceService = new ButtonSelector();
        panelSubmit.add(choiceDeviceService,  wgConstraints.setIndividualConstraints(0, 0, 2, 1, 5, 5));
        choiceDeviceService.addItemListener ( this );

        panelSubmit.add(labelVendor = new Label(""),  wgConstraints.setIndividualConstraints(0, 1, 2, 1));
        panelSubmit.add(labelTestprogram = new Label(""),  wgConstraints.setIndividualConstraints(0, 2, 4, 1));
        panelSubmit.add(labelDescription = new Label(""),  wgConstraints.setIndividualConstraints(0, 3, 4,1));

        chkboxExtendedTest = new Checkbox("Extended Test", false);
        panelSubmit.add(chkboxExtendedTest, wgConstraints.setIndividualConstraints(2, 0, 1, 1));
        chkboxExtendedTest.addItemListener(this);

        chkboxTrace = new Checkbox("Temporary Trace", false);
        panelSubmit.add(chkboxTrace, wgConstraints.setIndividualConstraints(3, 0, 1, 1));
        // chkboxTrace has no listener, because its state is evaluated during submit button press.

        jposEntryAdditionalSettingsPanel=new JposEntryAdditionalSettingsPanel();
        jposEntryAdditionalSettingsPanel.build();
        // Starts with no open name, matching the empty selector.
        jposEntryAdditionalSettingsPanel.selectOpenName("");
        panelSubmit.add(jposEntryAdditionalSettingsPanel,  wgConstraints.setIndividualConstraints(2, 1, 2, 1, 5, 2));

        buttonSubmit = new Button("Submit");
        panelSubmit.add(buttonSubmit,  wgConstraints.setIndividualConstraints(0, 4, 4, 1,
                                       2, 2));
        buttonSubmit.addActionListener(this);
        add(panelSubmit,  wgConstraints.setIndividualConstraints(0, 6, 6, 3));

    }

    /**
     * Dispatches on the identity of the source button; events from any other kind of source are
     * ignored.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {

        Object src=e.getSource();
        if(!(src instanceof Button)) return;
        Button b=(Button) src;

        // Disposes the frame if there is one and then ends the whole JVM.
        if (b == buttonExit) {
            if (FatherFrame != null) FatherFrame.dispose();
            System.exit(0);
        } else if (b == buttonAbout) {
            System.out.println ("loading Aboutwindow in progress...");
            showAboutDialog();
            System.out.println ("Aboutwindow was successfully closed");
        } else if (b == buttonSubmit) {
            // `actualDeviceClass` stays empty until a category radio button is selected and
            // returns to empty on Reset, which blocks Submit.
            if (actualDeviceClass.equals("") == true) {
                showErrorDialog ("No Device Service selected","Please choose\n\n"+
                                 "a Device Class (Radio Button) and\n"+
                                 "a Device Service (Combo Box)");
            } else {
                // calls setTraceEnabled() of the WN-Trace classes, if the
                // WN-Trace framework is installed (ignore exception).
                String[] className={"com.wn.retail.util.trace.Trace", "com.wn.retail.jpos113base.trace.Trace"};
                String methodName="setTraceEnabled";
                Object[] parameters=new Object[2];
                parameters[0]="DC-" + actualDeviceClass;
                parameters[1]=new Boolean(chkboxTrace.getState());
                if(CommonTest.debug) System.out.println(this.getClass().getName()+":NOTE :----- Submit Button pressed.");
                for(int i=0; i<className.length; i++) {
                    try {
                        Class clazz = Class.forName(className[i]);
                        Method[] methods=clazz.getMethods();
                        Method methodFound=null;
                        // Takes the first public method with this name, whatever its parameters;
                        // `invoke` then checks the two arguments against that signature.
                        for(int j=0;j<methods.length;j++) {
                            if (methods[j].getName().equals(methodName)) {
                                methodFound=methods[j];
                                break;
                            }
                        }
                        if(methodFound==null) {
                            if(CommonTest.debug) System.out.println(this.getClass().getName()+":ERROR in accessing WN-Trace class; method '"+methodName+"' in class1 '"+className[i]+"' not found, ignored ");
                        } else {
                            if(CommonTest.debug) System.out.println(this.getClass().getName()+":invoking method "+methodName+" of class "+className[i]);
                            // A null receiver means the method is called as static.
                            methodFound.invoke(null,parameters);
                        }
                    } catch (ClassNotFoundException clnf1) {
                        if(CommonTest.debug) System.out.println(this.getClass().getName()+":ERROR in accessing WN-Trace class; class not found (" + clnf1.getMessage() +"); ignored");
                    } catch (NoSuchMethodError nsm1) {
                        // don't quit program if wrong version of trace class was found
                        if(CommonTest.debug) System.out.println(this.getClass().getName()+":ERROR in accessing WN-Trace class; method not found (" + nsm1.getMessage() +"); ignored"); 
                    } catch (Exception e1) {
                        if(CommonTest.debug) System.out.println(this.getClass().getName()+":ERROR in accessing WN-Trace class; exception (" + e1.getMessage() +"); ignored");
                    }
                }
                // The test program runs on its own thread, so the AWT event thread is free while
                // its `main` executes.
                Thread t1 = new Thread(this);
                t1.start();
            }
        } else if (b == buttonReset) {
            CheckboxGroup chkboxgrp = new CheckboxGroup();

            // Clears the radio selection through the group shared by every category button, which
            // relies on at least one category existing.
            chkboxgrp=chkboxPOSDevice[0].getCheckboxGroup();
            chkboxgrp.setSelectedCheckbox(null);
            chkboxPOSDevice[0].requestFocus();

            chkboxExtendedTest.setState(false);
            // Leaves the selector empty; `actualizeGUI` is not called here, so the settings panel
            // is reset directly below.
            choiceDeviceService.removeAll();
            jposEntryAdditionalSettingsPanel.selectOpenName("");
            labelVendor.setText("");
            labelDescription.setText("");
            actualDeviceClass="";
        }
    }

    /** This event arrives, if the user selects a new topic or a service */
    public void itemStateChanged(java.awt.event.ItemEvent e) {

        // Handles two kinds of source: a change in the logical name selector, and a category radio
        // button being selected or deselected.
        Object src=e.getSource();

        if (src instanceof ButtonSelector) {
            ButtonSelector src2 = (ButtonSelector) src;
            // Records the newly chosen name as the selected category's `defaultName`, so returning
            // to that category later reselects it.
            if( src2 == choiceDeviceService ) {
                String devCatName="";
                int i;
                // Finds the selected radio button by state; with no category selected `devCatName`
                // stays empty and no default is stored.
                for(i=0; i<chkboxPOSDevice.length; i++) {
                    if(chkboxPOSDevice[i].getState()) {
                        devCatName=chkboxPOSDevice[i].getLabel();
                        break;
                    }
                }
                if(CommonTest.debug) {
                    System.out.println("Setting openname of devCat '"+devCatName+"' to:");
                }
                if(devCatName.length()>0) {
                    for(i=0; i<deviceCategories.length; i++) {
                        if(devCatName.equals(deviceCategories[i].className)) {
                            deviceCategories[i].defaultName=choiceDeviceService.getSelectedItem();
                            if(CommonTest.debug) {
                                System.out.println("\t'"+deviceCategories[i].defaultName+"'");
                            }
                            break;
                        }
                    }
                }
                actualizeGUI();
                return;
            }
        } else if(!(src instanceof Checkbox)) {
            return;
        }
        Checkbox src2=(Checkbox) src;
        // Only a SELECTED event triggers a refill; the DESELECTED event of the previously chosen
        // button ends here with `found` false. The Extended Test checkbox also comes here, but it
        // matches no category button.
        boolean stateSelected=(e.getStateChange()==java.awt.event.ItemEvent.SELECTED);
        boolean found=false;
        int i;
        int idx=-1;
        for(i=0; i<deviceCategories.length; i++) {
            if(src2==chkboxPOSDevice[i]) {
                if(stateSelected) {
                    found=true;
                    idx=i;
                }
                break;
            }
        }
        if(found) {
            // Rebuilds the selector from scratch; entries are added in the array's name order, so
            // the list is alphabetical.
            actualDeviceServices.clear();
            choiceDeviceService.removeAll();
            actualDeviceClass = deviceCategories[idx].className;

            for (int j=0; j<jaRTPackJPOSEntry.length; j++) {
                // At this point `i` equals `idx`, because the loop above breaks at the matching
                // button.
                if (jaRTPackJPOSEntry[j].getDeviceClass().equals(deviceCategories[i].className) ) {
                    actualDeviceServices.put(jaRTPackJPOSEntry[j].getName(), jaRTPackJPOSEntry[j]);
                    choiceDeviceService.add(jaRTPackJPOSEntry[j].getName());
                }
            }

            // select previously selected name
            for(int j=0; j<choiceDeviceService.getItemCount(); j++) {
                if(deviceCategories[idx].defaultName.equals(choiceDeviceService.getItem(j))) {
                    choiceDeviceService.select(j);
                    break;
                }
            }
            actualizeGUI();
            return;
        }

    }

    /**
     * Looks up the entry by the selector's current name in `actualDeviceServices`, so it needs the
     * map to have been filled for the current category.
     */
    public void actualizeGUI() {
        // actualize rest of gui
        JaRTPackJPOSEntry e =
                (JaRTPackJPOSEntry) actualDeviceServices.get(choiceDeviceService.getSelectedItem());
        labelVendor.setText("Vendor: " + e.getVendorName());
        String t=e.getTestprogram();
        if(t==null) t="not defined";
        labelTestprogram.setText("Testclass: "+t);
        labelDescription.setText(e.getDescription());
        jposEntryAdditionalSettingsPanel.selectOpenName(choiceDeviceService.getSelectedItem());
    }
    
    /**
     * Fills `jaRTPackJPOSEntry` and `deviceCategories` from the registry; `build` calls it before
     * creating any widget that depends on them.
     */
    public void initJaRTPackJPOSEntry() {
        JposServiceManager jposServiceManager = JposServiceLoader.getManager();
        JposEntryRegistry registry = jposServiceManager.getEntryRegistry();
        Vector wantedVector=new Vector();
        Enumeration enumeration = registry.getEntries();
        while(enumeration.hasMoreElements()) {
            JposEntry entry = (JposEntry)enumeration.nextElement();

            // Entries lacking a logical name or category are unusable, and entries with a shortCut
            // property are skipped as well.
            if(!entry.hasPropertyWithName("logicalName") || !entry.hasPropertyWithName("deviceCategory")) continue;
            if(entry.hasPropertyWithName("shortCut")) continue;
            String deviceClass = (String)entry.getPropertyValue("deviceCategory");
            String name = (String)entry.getPropertyValue("logicalName");
            String desc="";
            String testProgram="";
            if(entry.hasPropertyWithName("productDescription")) {
                desc = (String)entry.getPropertyValue("productDescription");
            }
            String serviceClassName="";
            if(entry.hasPropertyWithName("serviceClass")) {
                serviceClassName=(String) entry.getPropertyValue("serviceClass");
            }
            String vendorName="";
            if(entry.hasPropertyWithName("vendorName")) {
                vendorName=(String) entry.getPropertyValue("vendorName");
            }
            // Without an explicit testprogram property, the name is built from this class's
            // package, e.g. category "Scanner" gives
            // "com.wn.retail.jpos113base.samples.ScannerTest".
            if(entry.hasPropertyWithName("testprogram")) { 
                testProgram=(String) entry.getPropertyValue("testprogram");
            } else {
                String n=this.getClass().getName();
                int pos=n.lastIndexOf('.');
                if(pos>=0) {
                    n=n.substring(0,pos+1);
                    testProgram=n+deviceClass+"Test";
                } else {
                    testProgram="not defined";
                }
            }
            if(CommonTest.debug) System.out.println("JaRTPack:initJaRTP: entry '"+name+"' found");
            String lastModifiedTime="";
            if(entry.hasPropertyWithName("lastModifiedTime")) {
                lastModifiedTime=(String) entry.getPropertyValue("lastModifiedTime");
            }
            boolean notFound=false;
            // Checks that the service class can be found without running its static initializers.
            // Any exception or linkage error drops the entry, while an entry with no serviceClass
            // property is kept unchecked.
            if(serviceClassName.length()>0) {
                try {
                    Class.forName(serviceClassName, false, this.getClass().getClassLoader());
                } catch(Exception e) {
                    notFound=true;
                } catch(LinkageError e) {
                    notFound=true;
                }
            }
            if(notFound) {
                // entries without a loadable service class are skipped
                if(CommonTest.debug) System.out.println("\t no DS class found.");
                continue;
            }
            wantedVector.addElement(new JaRTPackJPOSEntry(deviceClass,name,desc,serviceClassName,vendorName, testProgram,lastModifiedTime));
        } // while (iterating over entries)
        // reserve size of array as needed, then copy all elements
        jaRTPackJPOSEntry = new JaRTPackJPOSEntry [wantedVector.size ()];
        wantedVector.copyInto (jaRTPackJPOSEntry);

        // sort devices
        boolean change;
        // Bubble sort by logical name that repeats full passes until one makes no swap.
        // `compareTo` compares char codes, so "Zeta" sorts before "alpha".
        do {
            change=false;
            for (int i=1; i<jaRTPackJPOSEntry.length; i++) {
                if (jaRTPackJPOSEntry[i-1].getName().compareTo(jaRTPackJPOSEntry[i].getName()) > 0) {
                    JaRTPackJPOSEntry  e = jaRTPackJPOSEntry[i-1] ;
                    jaRTPackJPOSEntry[i-1] = jaRTPackJPOSEntry[i];
                    jaRTPackJPOSEntry[i] = e;
                    change=true;
                }
            }
        } while(change);

        // gather devices categories

        Vector classNames=new Vector();
        // Collects each distinct category once, in order of first appearance in the sorted array.
        for (int i = 0; i < jaRTPackJPOSEntry.length; i++) {
            if (!classNames.contains(jaRTPackJPOSEntry[i].deviceClass)) {
                classNames.addElement(jaRTPackJPOSEntry[i].deviceClass);
            }
        }
        deviceCategories=new DeviceCategories[classNames.size()];
        // Nine known categories get a fixed default logical name, whether or not such an entry
        // exists; any other category defaults to its alphabetically first entry.
        for(int i=0; i<deviceCategories.length; i++) {
            String s=(String) classNames.elementAt(i);
            String defaultOpenName="";
            // default open names for known device categories
            if(s.equals("CashDrawer")) {
                defaultOpenName="WN_CD1_PORT";
            } else if(s.equals("MICR")) {
                defaultOpenName="EPSON_TM_H6000";
            } else if(s.equals("POSPrinter")) {
                defaultOpenName="WN_ND77_COM";
            } else if(s.equals("LineDisplay")) {
                defaultOpenName="WN_BA63_COM";
            } else if(s.equals("Scanner")) {
                defaultOpenName="WN_ELxx_COM";
            } else if(s.equals("POSKeyboard")) {
                defaultOpenName="WN_KB1";
            } else if(s.equals("Keylock")) {
                defaultOpenName="WN_KL";
            } else if(s.equals("ToneIndicator")) {
                defaultOpenName="WN_TI";
            } else if(s.equals("Scale")) {
                defaultOpenName="WN_SCALE";
            } else {
                // search for first JPOS entry with given device class and take it.
                defaultOpenName="";
                // Because the array is sorted, the first match is the smallest logical name in
                // that category.
                for (int j = 0; j < jaRTPackJPOSEntry.length; j++) {
                    if (jaRTPackJPOSEntry[j].deviceClass.equals(s)) {
                        defaultOpenName=jaRTPackJPOSEntry[j].name;
                        break;
                    }
                }
            }
            deviceCategories[i]=new DeviceCategories(s, defaultOpenName);
        }
        
    } // method


    /**
     * Shows a modal dialog only when running inside a frame; as an applet nothing appears.
     */
    public void showAboutDialog() {
        if (FatherFrame != null) {
            AboutDialog aboutDialog = new AboutDialog(FatherFrame, "About ....", true);

            String AboutText = "You may use or modify this software, provided the copyright notice\n "+
                               "below is maintained and not changed.\n\n "+

                               "This software is provided in the hope that it will be useful, but "+
                               "WITHOUT\nANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"+
                               "or FITNESS FOR A PARTICULAR PURPOSE.\n\n "+

                               "Copyright (c) by Example Vendor Corp 1997-2005\n\n";
            aboutDialog.setAboutText(AboutText);
            aboutDialog.build();
            aboutDialog.pack();
            aboutDialog.show();
        }
    }

    /**
     * Uses the About dialog class for errors; the trailing newlines pad the text area. Without a
     * frame the message is dropped silently.
     */
    public void showErrorDialog (String errorCaption, String errorText) {

        if (FatherFrame != null) {
            AboutDialog errorDialog = new AboutDialog(FatherFrame, "Error: " + errorCaption, true);
            errorDialog.setAboutText(errorText + "\n\n\n\n\n\n");
            errorDialog.build();
            errorDialog.pack();
            errorDialog.show();
        }
    }

    /**
     * Applet entry point; builds the UI exactly as `main` does, but with no frame.
     */
    public void init() {
        if(CommonTest.debug) System.out.println("init() called.");
        build();
    }

    public void start() {
        if(CommonTest.debug) System.out.println("start() called.");
        // The applet is enabled on `start` and disabled on `stop`.
        setEnabled(true);
    }
    
    public void stop() {
        if(CommonTest.debug) System.out.println("stop() called.");
        setEnabled(false);
    }
    
    public void destroy() {
        // Only logs; no resources are released here.
        if(CommonTest.debug) System.out.println("destroy() called.");
    }

    // --------------------------- main ----------------------------------------
    public static void main(String Args[]) {

        // Default window of 640x500 at (1,1), which `CommonTest.checkGeometry` may overwrite from
        // the arguments.
        java.awt.Rectangle WindowBounds = new java.awt.Rectangle(1,1,640,500);
        Frame frm=new Frame("JaRTPack V" + VERSION);
        
        // window icon
        if(JaRTPack.class.getResource("/beetlejpos.gif")!=null) {
            frm.setIconImage(Toolkit.getDefaultToolkit().getImage(JaRTPack.class.getResource("/beetlejpos.gif")));
        }

        // Closing the window disposes the frame and ends the JVM, the same as the Exit button.
        class MyWindowAdapter extends java.awt.event.WindowAdapter {
        
            Frame frm;
            public MyWindowAdapter(Frame frm) {
                this.frm=frm;
            }
            
            public void windowClosing(java.awt.event.WindowEvent e) {
                frm.dispose();
                System.exit(0);
            }
        }
        MyWindowAdapter l=new MyWindowAdapter(frm);

        frm.addWindowListener(l);

        // The frame is passed in so dialogs can be shown and `run` can hide and restore it.
        JaRTPack JDevice = new JaRTPack(frm);

        // set title and date from the settings
        String configTitle = JDevice.prgSettings.getProperty("jartpack.title","");
        String configDate = JDevice.prgSettings.getProperty("jartpack.date","");
        // A configured title replaces the default one and the date is appended in parentheses,
        // e.g. title "Demo" with date "X" gives "Demo (X)". A date alone is ignored.
        if (configTitle.length() > 0) {
            String N = configTitle;
            if (configDate.length() > 0)
                N += (" (" + configDate + ")");
            frm.setTitle(N);
        }
            
            
        // allow -geometry argument
        for(int i = 0; i < Args.length; i++) {
            if(Args[i].equals("-geometry") && i < (Args.length-1)) {
                JDevice.geometryString = Args[i+1];
                break;
            }
        }
        CommonTest.checkGeometry(Args, WindowBounds);

        // Saved after geometry handling, so a restore in `run` returns to the size the user asked
        // for.
        initialWindowBounds = WindowBounds;

        // The component must be built before it is added and the frame is shown.
        JDevice.build();
        frm.add("Center", JDevice);
        frm.setBounds(WindowBounds);
        frm.show();
        
    }

    /**
     * Runs on the thread started by Submit and reads the current selections, so changes made
     * during startup affect the options.
     */
    public void run() {
        Vector callingOptions=new Vector();

        // set geometry
        callingOptions.addElement("-geometry");
        java.awt.Rectangle b=(FatherFrame != null) ? FatherFrame.getBounds() : getBounds();
        // Geometry in width x height + x + y form, e.g. "640x500+1+1" for the default window.
        String s=""+b.width+"x"+b.height+"+"+b.x+"+"+b.y;
        callingOptions.addElement(s);

        // without extended test, pass switch -s
        if(!chkboxExtendedTest.getState()) { 
            callingOptions.addElement("-s");
        }

        // set device
        callingOptions.addElement("-f");
        callingOptions.addElement(choiceDeviceService.getSelectedItem());

        //set other devices (to scale, if motor present)
        String theName = this.getClass().getName();
        String testOpenName=choiceDeviceService.getSelectedItem();
        String testClassName=null;
        int pos=theName.lastIndexOf('.');
        for(int j = 0; j<jaRTPackJPOSEntry.length; j++) {
            if(jaRTPackJPOSEntry[j].getName().equals(testOpenName)) {
                testClassName=jaRTPackJPOSEntry[j].getTestprogram();
                break;
            }
        }
        // A motor test class also receives the Scale category's current default name as an extra
        // argument, when a Scale category exists.
        if(testClassName.indexOf("MotorElectronicTest")>=0) {
            for(int i = 0; i<deviceCategories.length;i++) {
                if(deviceCategories[i].className.equals("Scale")) {
                    callingOptions.addElement(deviceCategories[i].defaultName);
                    break;
                }
            }
        }

        // now get method 'main' in desired (device+Test)-class

        if (pos<0) {
            System.out.println("JaRTPack.run(): error getting class name from "+theName+": dot not found.");
            return;
        } else { // construct class name of desired test program
            theName=theName.substring(0,pos)+"."+actualDeviceClass+"Test";
        }

        try {

            // create testclass
            Class theApplClass=null;

            // The stored test class is loaded only when it has a package qualifier (a dot past the
            // first character) and a simple name ending in "Test"; the fallback name is used only
            // when no test class name was found.
            if(testClassName != null && testClassName.length() >0) {
                int i=testClassName.lastIndexOf('.');

                pos=theName.lastIndexOf('.');
                String s1=testClassName.substring(i+1,testClassName.length());
                String s2=theName.substring(pos+1,theName.length());

                if(i>0 && s1.endsWith("Test")) {
                    theApplClass = Class.forName(testClassName); 
                }
            } else {
                theApplClass = Class.forName(theName); 
            }

            String[] args=new String[callingOptions.size()];
            callingOptions.copyInto(args);
            System.out.println("calling program "+actualDeviceClass + ": with args: "+callingOptions);
            System.out.println("JaRTPack.run(): destination class is: "+theApplClass);

            // Takes the first public method named "main"; if none exists, the exception is
            // reported in the catch block below.
            Method[] methods = theApplClass.getMethods();
            int i;
            for(i = 0; i < methods.length; i++) {
                if (methods[i].getName().equals("main")) {
                    break;
                }
            }
            if(i == methods.length) throw new Exception("main not found in class '"+theName+"'");

            Object[] transferredArgs = new Object[1];
            transferredArgs[0] = args;
            
            // The launcher window is hidden while the test program runs; `invoke` returns only
            // when that `main` returns.
            if (FatherFrame != null) FatherFrame.setVisible (false) ;

            // call main in testclass
            methods[i].invoke(null, transferredArgs);

        } catch (Exception e) {
            // On any failure the launcher window is made visible again so the user can pick
            // another device.
            System.err.println("Problem creating class for " + theName + "\n Exception: " + e.toString());
            e.printStackTrace();
            if (FatherFrame != null) FatherFrame.setVisible (true) ;
            return;
        }

        // In applet mode there is no frame to restore.
        if (FatherFrame == null) return;
        FatherFrame.setVisible (true) ;

        // Compares against the bounds captured before the test ran and resets them if they
        // changed.
        if(!b.equals(FatherFrame.getBounds())) {
            FatherFrame.setBounds(initialWindowBounds);
        }

        try {
            // De-iconifies the frame; a NoSuchMethodError from an older runtime is caught and only
            // logged.
            FatherFrame.setState(java.awt.Frame.NORMAL);
        } catch(java.lang.NoSuchMethodError e) {
            System.out.println("ERROR accessing constant java.awt.Frame.NORMAL; using JDK 1.1 ? ignored.");
        }
    }

}
