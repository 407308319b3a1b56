/*
 * Builds a tabbed tester for JavaPOS devices from the JavaPOS service loader's entry registry.
 * readJposEntries keeps the entries that have a logical name and device category, have no shortCut
 * property, and whose service class (if named) can be loaded; it sorts them by category, then
 * name, and makes one tab per category holding that category's test panel, or an empty Panel.
 * build lays out an open-name choice, description and vendor labels and a trace checkbox above the
 * tabs; tab and choice events refill these from the selected TabItem and push the chosen open name
 * into the tab's panel. main must call readJposEntries before build, and build before
 * setStartupOpenName, because each later step reads tabItems and the widgets the earlier one set
 * up.
 */
package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpos.JposConst;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.loader.JposServiceLoader;
import jpos.loader.JposServiceManager;

/**
 * Acts as its own listener: item events from the open-name choice and the trace checkbox, change
 * events from the tab pane, and action events.
 */
public class JPOSTabDeviceTest extends Applet implements JposConst, ItemListener, ActionListener, ChangeListener {
    public static final String SVN_REVISION = "$Revision: 2204 $";
    public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";


    /**
     * Passed to every category test panel's constructor; null when created through the no-argument
     * constructor.
     */
    private Frame FatherFrame;
    /**
     * Holds the argument that follows the first "-geometry" on the command line, or null when
     * there is none.
     */
    private String geometryString = null;

    public static final String VERSION = "1.7.11-6";


    /**
     * Used for the fixed labels, the open-name choice, the two info labels and the tab titles.
     */
    static Font fontNormal = new Font("Arial", Font.BOLD, 14);
    static Font fontNormalP = new Font("Arial", Font.PLAIN, 14);

    // these come from jpos.config.JposEntry
    class JaRTPackJPOSEntry {
        /**
         * Snapshot of one registry entry's properties as strings; the optional ones (description,
         * service class, vendor, modified time) are "" when the entry lacks them.
         */
        private String deviceClass;
        private String name;
        private String description;
        private String serviceClass;
        private String vendorName;
        private String lastModifiedTime;

        JaRTPackJPOSEntry(String dc, String n, String d, String sc, String vn, String lm) {
            deviceClass = dc;
            name = n;
            description = d;
            serviceClass = sc;
            vendorName = vn;
            lastModifiedTime = lm;
        }

        String getName() {return name;}

        String getDeviceClass() {return deviceClass;}

        String getDescription() {return description;}

        String getServiceClass() {return serviceClass;}

        String getVendorName() {return vendorName;}

        String getLastModifiedTime() {return lastModifiedTime;}
    }

    /**
     * One device category: its tab panel, its title (the category name) and three parallel arrays
     * of that category's entries in sorted order, all indexed by currentIndex.
     */
    class TabItem {
        Panel p;
        String name;
        String openNames[] = null;
        String openNameDescriptions[] = null;
        String openNameVendors[] = null;
        /**
         * Starts at 0, so a tab first shows its alphabetically first open name; afterwards it
         * keeps the user's last choice for that tab.
         */
        int currentIndex = 0;
        /**
         * Set when the user picks an open name through the choice.
         */
        boolean isChanged = false;

        public TabItem(Panel p, String name) {
            this.p = p;
            this.name = name;
        }
    }

    /**
     * Both arrays stay null until readJposEntries runs; build and the event handlers index
     * tabItems without checking for null.
     */
    private JaRTPackJPOSEntry jEntries[] = null;
    private TabItem tabItems[] = null;
    private JTabbedPane theTab = new JTabbedPane();
    private Choice chcOpenName = new Choice();
    private Label lblDescription = new Label();
    private Label lblVendor = new Label();
    private Checkbox chkboxTrace = new Checkbox("Temporary Trace", false);

    /**
     * Filled from samples.properties in the constructor and left empty when that file cannot be
     * read, so main's getProperty calls fall back to "".
     */
    private Properties prgSettings = new Properties();

    /**
     * Created in build; the choice and tab handlers call it, so events must not arrive before
     * build.
     */
    JposEntryAdditionalSettingsPanel jposEntryAdditionalSettingsPanel = null;



    public JPOSTabDeviceTest() {
        this(null);
    }

    /**
     * Any failure to find or read the properties file is swallowed, and is printed only when
     * CommonTest.debug is set.
     */
    public JPOSTabDeviceTest(Frame Frm) {

        FatherFrame = Frm;

        String filename = "samples.properties";
        try {
            if (CommonTest.debug) {
                System.out.println(getClass().getName() + ": trying to read '" + filename + "' as SystemResource.");
            }
            // May return null when the file is not found; that case is logged and skipped instead
            // of failing.
            InputStream in = CommonTest.getPropertiesStream(filename);
            if (in != null) {
                if (CommonTest.debug) {
                    System.out.println(getClass().getName() + ": reading '" + filename);
                }
                prgSettings.load(in);
                in.close();
            } else {
                if (CommonTest.debug) {
                    System.out.println(getClass().getName() + ": could not read '" + filename);
                }
            }
        } catch (Exception e) {
            if (CommonTest.debug) {
                System.out.println(getClass().getName() + ": could not read '" + filename + "':error:  " + e.getMessage());
            }
        }
    }

    /**
     * Works in three passes: filter registry entries into jEntries, sort them, then group them by
     * category into tabItems, creating and building one test panel per category.
     */
    void readJposEntries() {
        JposServiceManager jsl = JposServiceLoader.getManager();
        JposEntryRegistry ijsr = jsl.getEntryRegistry();
        Vector wantedVector = new Vector();
        Enumeration E = ijsr.getEntries();
        while (E.hasMoreElements()) {
            JposEntry entry = (JposEntry) E.nextElement();
            // Nessecary conditions: LogicalName, Deviceclass, no shortcut
            if (!entry.hasPropertyWithName("logicalName")) continue;
            if (!entry.hasPropertyWithName("deviceCategory")) continue;
            if (entry.hasPropertyWithName("shortCut")) continue;
            String dc, n, d, sc, vn, lm;
            dc = (String) entry.getPropertyValue("deviceCategory");
            n = (String) entry.getPropertyValue("logicalName");
            d = "";
            if (entry.hasPropertyWithName("productDescription")) {
                d = (String) entry.getPropertyValue("productDescription");
            }
            sc = "";
            if (entry.hasPropertyWithName("serviceClass")) {
                sc = (String) entry.getPropertyValue("serviceClass");
            }
            vn = "";
            if (entry.hasPropertyWithName("vendorName")) {
                vn = (String) entry.getPropertyValue("vendorName");
            }
            lm = "";
            if (entry.hasPropertyWithName("lastModifiedTime")) {
                lm = (String) entry.getPropertyValue("lastModifiedTime");
            }

            // Loading with initialize=false checks that the class is reachable without running its
            // static initializers; an Exception or LinkageError drops the entry. An empty service
            // class name skips the check, so the entry is kept.
            boolean notFound = false;
            if (sc.length() > 0) {
                try {
                    Class.forName(sc, false, getClass().getClassLoader());
                } catch (Exception ex) {
                    notFound = true;
                } catch (LinkageError le) {
                    notFound = true;
                }
            }

            if (notFound) continue;

            wantedVector.addElement(new JaRTPackJPOSEntry(dc, n, d, sc, vn, lm));
        }

        jEntries = new JaRTPackJPOSEntry[wantedVector.size()];
        wantedVector.copyInto(jEntries);

        // sort:
        boolean changed;
        // Bubble sort that repeats full passes until one makes no swap; the order is by device
        // category, then logical name, both by case-sensitive String.compareTo. Example:
        // [(Scanner,B),(CashDrawer,Z),(Scanner,A)] becomes
        // [(CashDrawer,Z),(Scanner,A),(Scanner,B)] after one swapping pass and one clean pass.
        do {
            changed = false;
            for (int i = 1; i < jEntries.length; i++) {
                boolean doSwap = false;
                int cmp = 0;
                if ((cmp = jEntries[i - 1].getDeviceClass().compareTo(jEntries[i].getDeviceClass())) > 0) {
                    doSwap = true;
                } else if (cmp == 0 && jEntries[i - 1].getName().compareTo(jEntries[i].getName()) > 0) {
                    doSwap = true;
                }
                if (doSwap) {
                    JaRTPackJPOSEntry e;
                    e = jEntries[i - 1];
                    jEntries[i - 1] = jEntries[i];
                    jEntries[i] = e;
                    changed = true;
                }
            }
        } while (changed);

        if (CommonTest.debug) {
            for (int i = 0; i < jEntries.length; i++) {
                System.out.println("#" + i + ": " + jEntries[i].getDeviceClass() + ", " + jEntries[i].getName());
            }
        }
        // get the classes:
        Vector v = new Vector();
        // Collects distinct categories in first-seen order; since jEntries is already sorted, tabs
        // come out in alphabetical order.
        for (int i = 0; i < jEntries.length; i++) {
            if (!v.contains(jEntries[i].deviceClass)) {
                v.addElement(jEntries[i].deviceClass);
            }
        }
        tabItems = new TabItem[v.size()];
        // Each known category gets its test panel with an empty openName, built and refreshed
        // before it is shown; other categories get a plain Panel. setOpenNameInTestprogram later
        // casts the panel by this same category name, so the two name chains must stay in step.
        for (int i = 0; i < tabItems.length; i++) {
            String jpN = (String) v.elementAt(i);
            Panel p = null;
            if (jpN.equals("CashDrawer")) {
                CashDrawerTest t = new CashDrawerTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("POSPrinter")) {
                POSPrinterTest t = new POSPrinterTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("Scanner")) {
                ScannerTest t = new ScannerTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("LineDisplay")) {
                LineDisplayTest t = new LineDisplayTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("HardTotals")) {
                HardTotalsTest t = new HardTotalsTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("Scale")) {
                ScaleTest t = new ScaleTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("MSR")) {
                MSRTest t = new MSRTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("POSKeyboard")) {
                POSKeyboardTest t = new POSKeyboardTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("Keylock")) {
                KeylockTest t = new KeylockTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("MICR")) {
                MICRTest t = new MICRTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("FiscalPrinter")) {
                FiscalPrinterTest t = new FiscalPrinterTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("POSPower")) {
                POSPowerTest t = new POSPowerTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("ToneIndicator")) {
                ToneIndicatorTest t = new ToneIndicatorTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("MotionSensor")) {
                MotionSensorTest t = new MotionSensorTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else if (jpN.equals("CashChanger")) {
                CashChangerTest t = new CashChangerTest(FatherFrame);
                t.openName = "";
                t.build();
                t.refreshFrameContent();
                p = t;
            } else {
                // Testframe not yet available:
                p = new Panel();
            }
            tabItems[i] = new TabItem(p, jpN);
            Vector v1 = new Vector();
            Vector v2 = new Vector();
            Vector v3 = new Vector();
            // Every category came from some entry, so each TabItem ends up with at least one name,
            // and index 0 is always valid for its arrays.
            for (int k = 0; k < jEntries.length; k++) {
                if (jEntries[k].getDeviceClass().equals(jpN)) {
                    v1.add(jEntries[k].getName());
                    v2.add(jEntries[k].getDescription());
                    v3.add(jEntries[k].getVendorName());
                }
            }
            tabItems[i].openNames = new String[v1.size()];
            v1.copyInto(tabItems[i].openNames);
            tabItems[i].openNameDescriptions = new String[v2.size()];
            v2.copyInto(tabItems[i].openNameDescriptions);
            tabItems[i].openNameVendors = new String[v3.size()];
            v3.copyInto(tabItems[i].openNameVendors);
        }
    }

    /**
     * Requires readJposEntries to have filled tabItems. Adds the header row and the tab pane, then
     * shows the first tab's open names.
     */
    void build() {
        JPanel pTop = new JPanel();
        pTop.setLayout(new WeightGridLayout(20, 3));
        WeightGridConstraints wg = new WeightGridConstraints();

        Label l;
        pTop.add(l = new Label("Open Name:"), wg.setIndividualConstraints(0, 0, 3, 1));
        l.setFont(fontNormal);
        pTop.add(l = new Label("Description:"), wg.setIndividualConstraints(0, 1, 3, 1));
        l.setFont(fontNormal);
        pTop.add(l = new Label("Vendor:"), wg.setIndividualConstraints(0, 2, 3, 1));
        l.setFont(fontNormal);

        pTop.add(chcOpenName, wg.setIndividualConstraints(3, 0, 8, 1));
        pTop.add(chkboxTrace, wg.setIndividualConstraints(11, 0, 9, 1));

        pTop.add(lblDescription, wg.setIndividualConstraints(3, 1, 17, 1));
        pTop.add(lblVendor, wg.setIndividualConstraints(3, 2, 8, 1));

        // Starts hidden; this class only ever tells it which open name is selected.
        jposEntryAdditionalSettingsPanel = new JposEntryAdditionalSettingsPanel();
        jposEntryAdditionalSettingsPanel.build();
        jposEntryAdditionalSettingsPanel.setVisible(false);

        pTop.add(jposEntryAdditionalSettingsPanel, wg.setIndividualConstraints(11, 2, 9, 1));


        chcOpenName.addItemListener(this);
        chcOpenName.setFont(fontNormal);
        lblDescription.setFont(fontNormal);
        lblVendor.setFont(fontNormal);
        chkboxTrace.addItemListener(this);

        setLayout(new WeightGridLayout(1, 5));
        add(pTop, wg.setIndividualConstraints(0, 0, 1, 1));
        for (int i = 0; i < tabItems.length; i++) {
            if (CommonTest.debug) {
                System.out.println("add TAB #" + i + " p=" + tabItems[i].p + ", name=" + tabItems[i].name);
            }
            theTab.add(tabItems[i].name, tabItems[i].p);
        }
        theTab.setFont(fontNormal);
        theTab.setTabPlacement(theTab.LEFT);
        // The listener is added after the tabs, so the automatic selection of the first tab does
        // not reach stateChanged; the block below does the same setup by hand.
        theTab.addChangeListener(this);

        add(theTab, wg.setIndividualConstraints(0, 1, 1, 4));


        // With no usable entries there are no tabs, and the choice and labels stay empty.
        if (tabItems.length > 0) {
            int classIdx = 0;
            if (theTab.getTabCount() > 0) {
                theTab.setSelectedIndex(classIdx);
            }
            chcOpenName.removeAll();
            for (int i = 0; i < tabItems[classIdx].openNames.length; i++) {
                chcOpenName.add(tabItems[classIdx].openNames[i]);
            }
            // Also pushes the first tab's open name into its panel, which in turn applies the
            // current trace checkbox state.
            chcOpenName.select(tabItems[classIdx].currentIndex);
            lblDescription.setText(tabItems[classIdx].openNameDescriptions[tabItems[classIdx].currentIndex]);
            lblVendor.setText(tabItems[classIdx].openNameVendors[tabItems[classIdx].currentIndex]);
            setOpenNameInTestprogram(tabItems[classIdx].name, tabItems[classIdx].openNames[tabItems[classIdx].currentIndex]);
        }
    }


    /**
     * Selects the tab and choice entry for a logical name given at startup. The break only ends
     * the inner loop, so if the name is in more than one category, the last matching category
     * wins. An unknown name is reported and nothing changes.
     */
    void setStartupOpenName(String openName) {
        String devCatName = "";
        int classIdx = -1;

        boolean found = false;
        for (int i = 0; i < tabItems.length; i++) {
            for (int j = 0; j < tabItems[i].openNames.length; j++) {
                if (tabItems[i].openNames[j].equals(openName)) {
                    found = true;
                    devCatName = tabItems[i].name;
                    classIdx = i;
                    break;
                }
            }
        }
        if (!found) {
            System.out.println("JPOSTabDeviceTest: openName '" + openName + "' not found!");
            return;
        }
        System.out.println("JPOSTabDeviceTest: Adjusting to devCat='" + devCatName + "', openName '" + openName + "'");

        theTab.setSelectedIndex(classIdx);
        // Called directly because setSelectedIndex fires no change event when the tab is already
        // selected, and the choice must still be refilled for that tab.
        stateChanged(new ChangeEvent(theTab));
        chcOpenName.select(openName);
        // AWT Choice.select does not fire item events, so the handler is called by hand to update
        // the labels, the panel and the trace.
        itemStateChanged(new ItemEvent(chcOpenName, 0, openName, 0));
    }


    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (!(src instanceof Button)) {
            return;
        }

        Button B = (Button) src;
    }

    /**
     * For the choice, it stores the picked index in the selected tab's TabItem, updates the labels
     * and settings panel, and pushes the name into the tab's panel. For the checkbox, it applies
     * the trace state to the selected tab's category; the index check skips this when there are no
     * tabs (-1).
     */
    public void itemStateChanged(ItemEvent e) {
        Object src = e.getSource();
        if (src == chcOpenName) {
            int classIdx = theTab.getSelectedIndex();
            Component c = theTab.getSelectedComponent();
            String className = theTab.getTitleAt(classIdx);
            int openIdx = chcOpenName.getSelectedIndex();
            String newOpenName = chcOpenName.getSelectedItem();
            if (CommonTest.debug) {
                System.out.println("Choice OpenName: class idx =" + classIdx + ", " + className + "openname is '" + newOpenName + "'");
            }
            jposEntryAdditionalSettingsPanel.selectOpenName(newOpenName);

            // Kept per tab, so switching away and back restores this selection in stateChanged.
            tabItems[classIdx].currentIndex = openIdx;
            tabItems[classIdx].isChanged = true;
            lblDescription.setText(tabItems[classIdx].openNameDescriptions[openIdx]);
            lblVendor.setText(tabItems[classIdx].openNameVendors[openIdx]);
            setOpenNameInTestprogram(className, newOpenName);
            return;
        }
        if (src == chkboxTrace && theTab.getSelectedIndex() >= 0) {
            setTemporaryTrace(theTab.getTitleAt(theTab.getSelectedIndex()), chkboxTrace.getState());
        }
    }


    /**
     * Only tab pane events are handled. The choice is rebuilt from the newly selected tab, and
     * that tab's remembered index restores both labels and the panel's open name.
     */
    public void stateChanged(ChangeEvent e) {
        Object source = e.getSource();
        if (source instanceof JTabbedPane) {
            int classIdx = theTab.getSelectedIndex();
            Component c = theTab.getSelectedComponent();
            String className = theTab.getTitleAt(classIdx);
            if (CommonTest.debug) {
                System.out.println("Tab Pane: " + className + " Set openNames");
            }
            chcOpenName.removeAll();
            for (int i = 0; i < tabItems[classIdx].openNames.length; i++) {
                chcOpenName.add(tabItems[classIdx].openNames[i]);
            }
            chcOpenName.select(tabItems[classIdx].currentIndex);
            // Reads the selection back from the choice, so the settings panel follows whatever
            // entry the choice really shows.
            jposEntryAdditionalSettingsPanel.selectOpenName(chcOpenName.getSelectedItem());
            lblDescription.setText(tabItems[classIdx].openNameDescriptions[tabItems[classIdx].currentIndex]);
            lblVendor.setText(tabItems[classIdx].openNameVendors[tabItems[classIdx].currentIndex]);
            setOpenNameInTestprogram(className, tabItems[classIdx].openNames[tabItems[classIdx].currentIndex]);
        }
    }

    /**
     * Looks up the tab whose title matches jposClass and returns without effect if none does.
     * Otherwise it casts the panel by category name and writes the open name to that panel's own
     * field; Keylock takes a plain field instead of a text field. A category with no test panel
     * gets no update but still gets the trace call.
     */
    void setOpenNameInTestprogram(String jposClass, String openName) {
        Component c = null;
        for (int i = 0; i < tabItems.length; i++) {
            if (tabItems[i].name.equals(jposClass)) {
                c = tabItems[i].p;
                break;
            }
        }
        if (c == null) {
            return;
        }
        if (jposClass.equals("CashDrawer")) {
            ((CashDrawerTest) c).txtfieldOpenName.setText(openName);
        } else if (jposClass.equals("Scanner")) {
            ((ScannerTest) c).txtfieldOpenName.setText(openName);
        } else if (jposClass.equals("POSPrinter")) {
            ((POSPrinterTest) c).txtfieldOpenName.setText(openName);
        } else if (jposClass.equals("LineDisplay")) {
            ((LineDisplayTest) c).txtfieldOpenName.setText(openName);
        } else if (jposClass.equals("HardTotals")) {
            ((HardTotalsTest) c).txtfieldOpen.setText(openName);
        } else if (jposClass.equals("Scale")) {
            ((ScaleTest) c).txtfieldOpenName.setText(openName);
        } else if (jposClass.equals("MSR")) {
            ((MSRTest) c).txtfieldOpen.setText(openName);
        } else if (jposClass.equals("POSKeyboard")) {
            ((POSKeyboardTest) c).txtfieldOpenName.setText(openName);
        } else if (jposClass.equals("Keylock")) {
            ((KeylockTest) c).openNameOfTabbedTestFrame = openName;
        } else if (jposClass.equals("MICR")) {
            ((MICRTest) c).txtfieldOpenName.setText(openName);
        } else if (jposClass.equals("FiscalPrinter")) {
            ((FiscalPrinterTest) c).txtfieldOpenName.setText(openName);
        } else if (jposClass.equals("POSPower")) {
            ((POSPowerTest) c).txtfieldOpenName.setText(openName);
        } else if (jposClass.equals("ToneIndicator")) {
            ((ToneIndicatorTest) c).txtfieldOpenName.setText(openName);
        } else if (jposClass.equals("MotionSensor")) {
            ((MotionSensorTest) c).txtfieldOpenName.setText(openName);
        } else if (jposClass.equals("CashChanger")) {
            ((CashChangerTest) c).txtfieldOpenName.setText(openName);
        }
        // Reapplying the checkbox here makes the trace setting follow the user into each newly
        // selected category or open name.
        setTemporaryTrace(jposClass, chkboxTrace.getState());
    }


    /**
     * Enables or disables tracing for "DC-" plus the category (e.g. "Scanner" gives "DC-Scanner")
     * through reflection, so neither trace class is needed at compile time. Each class is tried in
     * order, and the first one whose call succeeds ends the loop. Every failure (missing class,
     * missing method, invocation error) is ignored, with a message only when debug is on.
     */
    void setTemporaryTrace(String jposClass, boolean st) {
        // there are two places 'Trace' could be:
        String className[] = new String[2];
        String methodName = "setTraceEnabled";
        className[0] = "com.wn.retail.util.trace.Trace";
        className[1] = "com.wn.retail.jpos113base.trace.Trace";
        Object parameters[] = new Object[2];
        parameters[0] = "DC-" + jposClass;
        parameters[1] = new Boolean(st);
        if (CommonTest.debug) {
            System.out.println(getClass().getName() + " set trace of '" + jposClass + "' to " + st);
        }
        for (int i = 0; i < className.length; i++) {
            try {
                Class cl = Class.forName(className[i]);
                Method[] m = cl.getMethods();
                Method mfound = null;
                // Matches on the name alone and takes the first public method called that,
                // whatever its parameter list.
                for (int j = 0; j < m.length; j++) {
                    if (m[j].getName().equals(methodName)) {
                        mfound = m[j];
                        break;
                    }
                }
                if (mfound == null) {
                    if (CommonTest.debug) {
                        System.out.println(getClass().getName() + ":ERROR in accessing WN-Trace class; method '" + methodName + "' in class1 '" + className[i] + "' not found, ignored ");
                    }
                    continue;
                }
                if (CommonTest.debug) {
                    System.out.println(getClass().getName() + ":invoking method " + methodName + " of class " + className[i]);
                }
                // A null target means the method is called as a static method; the two-element
                // array supplies the tag string and the Boolean state.
                mfound.invoke(null, parameters);
                break;
            } catch (ClassNotFoundException clnf1) {
                if (CommonTest.debug) {
                    System.out.println(getClass().getName() + ":ERROR in accessing WN-Trace class; class not found (" + clnf1.getMessage() + "); ignored");
                }
            } catch (NoSuchMethodError nsm1) {
                if (CommonTest.debug) {
                    System.out.println(getClass().getName() + ":ERROR in accessing WN-Trace class; method not found (" + nsm1.getMessage() + "); ignored");
                }
            } catch (Exception e) {
                if (CommonTest.debug) {
                    System.out.println(getClass().getName() + ":ERROR in accessing WN-Trace class; exception (" + e.getMessage() + "); ignored");
                }
            }
        }
    }

    /**
     * Opens an 800x600 frame at (1,1), applies the configured title and command-line geometry,
     * reads the entries and builds the UI, then optionally preselects the open name given as the
     * first argument after the geometry options.
     */
    public static void main(String[] Args) {

        Rectangle WindowBounds = new Rectangle(1, 1, 800, 600);
        Frame frm = new Frame("JPOS DeviceTabbedTest V" + JPOSTabDeviceTest.VERSION);

        // Load icon
        if (JPOSTabDeviceTest.class.getResource("/beetlejpos.gif") != null) {
            // The icon is set only when the resource is on the classpath; otherwise the frame
            // keeps its default.
            frm.setIconImage(Toolkit.getDefaultToolkit().getImage(JPOSTabDeviceTest.class.getResource("/beetlejpos.gif")));
        }

        // Closing the window disposes the frame and ends the whole JVM.
        class MyWindowAdapter extends WindowAdapter {
            Frame frm;

            public MyWindowAdapter(Frame frm) {
                this.frm = frm;
            }

            public void windowClosing(WindowEvent e) {
                frm.dispose();
                System.exit(0);
            }
        }

        MyWindowAdapter l = new MyWindowAdapter(frm);
        frm.addWindowListener(l);

        JPOSTabDeviceTest JDevice = new JPOSTabDeviceTest(frm);

        //configure the Title-Bar
        String configTitle = JDevice.prgSettings.getProperty("jpostabdevicetest.title", "");
        String configDate = JDevice.prgSettings.getProperty("jpostabdevicetest.date", "");
        // The title is replaced only when a configured title exists; a date is appended in
        // parentheses, e.g. title "Tester" and date "v2" give "Tester (v2)".
        if (configTitle.length() > 0) {
            String N = configTitle;
            if (configDate.length() > 0) {
                N = N + " (" + configDate + ")";
            }
            frm.setTitle(N);
        }

        // remember the geometry argument
        for (int i = 0; i < Args.length; i++) {
            // Only the first "-geometry" is looked at; if it is the last argument, nothing is
            // stored.
            if (Args[i].equals("-geometry")) {
                if (i < Args.length - 1) {
                    JDevice.geometryString = Args[i + 1];
                }
                break;
            }
        }

        // The returned index is treated as the first argument left after the geometry options;
        // whatever sits there is used as a startup open name below.
        int ArgIdx = CommonTest.checkGeometry(Args, WindowBounds);

        // Must come before build, which iterates tabItems.
        JDevice.readJposEntries();

        JDevice.build();

        if (ArgIdx < Args.length) {
            // Runs after build because it needs the tabs, the filled choice and the settings
            // panel.
            JDevice.setStartupOpenName(Args[ArgIdx]);
        }

        // The applet is added as an ordinary panel in the frame's center; no applet context is
        // used.
        frm.add("Center", JDevice);
        frm.setBounds(WindowBounds);
        frm.show();
    }
}
