package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;

import java.applet.Applet;
import java.awt.Button;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.lang.reflect.Array;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Test applet for the special-electronics state bytes. It implements the JavaPOS DirectIO, error,
 * status-update and output-complete listeners as well as the AWT item and action listeners and the
 * Swing change listener, so one instance can be handed to any of those sources.
 */
public class SpecialElectronicUSBTest
extends Applet
implements DirectIOListener, ErrorListener, StatusUpdateListener,
OutputCompleteListener, ItemListener, ActionListener, ChangeListener
{
	/**
	 * Each state byte has a group of fields: a text array, a label array and a checkbox array
	 * sized from the text array, a group name and a panel. The text array must stay declared above
	 * its label and checkbox arrays. Field initializers run in declaration order, and a forward
	 * reference to it by simple name will not compile.
	 */
	String[] txtStateByte2 =
		{ 
    		"Netzausfall erkannt",
    		"Netzausfall erkannt vor letztem Ausschalten",
    		"Restart (Watchdog)",
    		"Ton-Ausgabe aktiv/nicht aktiv",
    		"PIN-Taste oder Softkey-Taste gedrückt",
    		"Quittung wurde versendet",
    		"Netzteil vorhanden, welches die geschalteten Spannungen unterstützt",
    		"Taster auf der externen Bedieneinheit & externer Taster)"
		};

    /**
     * Array.newInstance with the component class yields a typed JLabel[] whose slots are all null.
     * The throwaway JLabel exists only to supply that class. The length comes from the text array,
     * so adding a text entry automatically adds a label slot and a checkbox slot.
     */
    JLabel[] lblStateByte2 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte2.length);
    JCheckBox[] chkBoxStateByte2 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte2.length);
    String nameCHKBoxStateByte2 = "chkBoxStateByte2";
    JPanel pStateByte2;
	String[] txtStateByte3 =
		{ 
			// Byte 3
			"'ON' Taster wurde betätigt", 
			"'SPEAKER' Taster wurde betätigt", 
			"'LCD-LIGHT' Taster wurde betätigt", 
			"'SOP' Taster wurde betätigt"
		};

	JLabel[] lblStateByte3 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte3.length);
	JCheckBox[] chkBoxStateByte3 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte3.length);
	String nameCHKBoxStateByte3 = "chkBoxStateByte3";
	JPanel pStateByte3;
	String[] txtStateByte4 =
		{ 
			// Byte 4
			"'Stand By' LED ", 
			"'Power On' LED ", 
			"'UPS Working' LED ", 
			"'Capacity Empty' LED ", 
			"'LCD Light' LED ",
			"'SOP' LED "
		};

	JLabel[] lblStateByte4 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte4.length);
	JCheckBox[] chkBoxStateByte4 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte4.length);
    String nameCHKBoxStateByte4 = "chkBoxStateByte4";
    JPanel pStateByte4;
	
	String[] txtStateByte5 =
		{ 
			// Byte 5  (Reserveausgaenge)
			"Notstrombetrieb aktiv", 
			"Akku-Kapazitätsende erreicht", 
			"Reserveausgabe 1 ",
			"Reserveausgabe 2 ", 
			"Reserveausgabe 3 ",
			"Reserveeingang 1 ",
			"Reserveeingang 2 ",
			"Reserveeingang 6 (Cover Door signal) " };
			
	/**
	 * Tooltip arrays run parallel to their text arrays by index. Here txtStateByte5ToolTipText[2]
	 * ("Central X04 Pin 1") belongs to "Reserveausgabe 1 ".
	 */
	String[] txtStateByte5ToolTipText =
		{ 
			// Byte 5  (Reserveausgaenge)
			"Central X14 Pin 1", 
			"Central X14 Pin 3", 
			"Central X04 Pin 1",
			"Central X04 Pin 3", 
			"Central X04 Pin 5",
			"Central X04 Pin 7",
			"Central X07 Pin 9",
			"Central X15 Pin 3"  };
	
	JLabel[] lblStateByte5 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte5.length);
	JCheckBox[] chkBoxStateByte5 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte5.length);
	String nameCHKBoxStateByte5 = "chkBoxStateByte5";
	JPanel pStateByte5;

	String[] txtStateByte6 =
	{ 
		// Byte 6
		"Lüfterüberwachung 4 ", 
		"Lüfterüberwachung 3 ", 
		"Lüfterüberwachung 2 ",
		"Lüfterüberwachung 1 ", 
		"Tastenfunktion 'geschaltete Spannungen'",
		"24 Volt Gerät 3 ",
		"24 Volt Gerät 2 ",
		"24 Volt Gerät 1 " };
	String[] txtStateByte6ToolTipText =
	{ 
		// Byte 6
		"Central X06 Pin 11", 
		"Central X06 Pin 9", 
		"Central X06 Pin 7",
		"Central X06 Pin 5", 
		"Tastenfunktion geschaltete Spannungen",
		"Central X02 Pin 13",
		"Central X02 Pin 5",
		"Central X02 Pin 3" };	
	
	JLabel[] lblStateByte6 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte6.length);
	JCheckBox[] chkBoxStateByte6 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte6.length);
	String nameCHKBoxStateByte6 = "chkBoxStateByte6";
	JPanel pStateByte6;
	
	String[] txtStateByte7 =
	{ 
		// Byte 7  (Reserveausgaenge)
		"Reserveausgang 1 (Leistung)", 
		"Eco Power Distributor (Central X08 Pin 4)", 
		"Logo Power Distributor (Central X08 Pin 5)", 
		"CRT Monitor (Central X08 Pin 6)" };

	/**
	 * In this group the tooltip at an index is not a pin for the text at that index. Index 1 pairs
	 * "Eco Power Distributor (Central X08 Pin 4)" with "Pole light red".
	 */
	String[] txtStateByte7ToolTipText =
	{ 
		// Byte 7  (Reserveausgaenge)
		"Central X08 Pin 2", 
		"Pole light red", 
		"Pole light yellow", 
		"Pole light green" };	
	
	JLabel[] lblStateByte7 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte7.length);
	JCheckBox[] chkBoxStateByte7 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte7.length);
	String nameCHKBoxStateByte7 = "chkBoxStateByte7";
	JPanel pStateByte7;
	/**
	 * Byte 8 has five output and status entries followed by three reserve inputs, eight entries in
	 * total, matching its eight tooltips.
	 */
	String[] txtStateByte8 =
	{ 
		// Byte 8  (Schaltausgaenge)
		"Schaltausgang Bedienfeldbeleuchtung ", 
		"Schaltausgang Logobeleuchtung (Hardtag sensor) ",
		"LCD-Beleuchtungsabfrage: LCD-Beleuchtung aktiv", 
		"LCD-Beleuchtung ",
		"Merker LCD-Beleuchtung: beim nächsten Kaltstart ",
		
		"Reserveeingang 3 ",
		"Reserveeingang 4 ",
		"Reserveeingang 5 " };
	
	String[] txtStateByte8ToolTipText =
	{ 
		// Byte 8  (Schaltausgaenge)
		"Central X05 Pin 4", 
		"Central X05 Pin 5", 
		"Central X03 Pin 9",
		"Central X01 Pin 1", 
	    "LCD-Beleuchtung: beim nächsten Kaltstart",
		"Central X05 Pin 7",
		"Central X05 Pin 9",
		"Central X05 Pin 11" };
	
	JLabel[] lblStateByte8 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte8.length);
	JCheckBox[] chkBoxStateByte8 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte8.length);
	String nameCHKBoxStateByte8 = "chkBoxStateByte8";
	JPanel pStateByte8;
	
	String[] txtStateByte9 =
	{ 
		"Motor 1 on/off ",
		"Motor 2 on/off ",
		"1. Bedienfeld SE Reserveeingang 3 ",
		"1. Bedienfeld SE Reserveeingang 4 ",
		"reserviert",
		"reserviert",
		"reserviert",
		"reserviert" };

	/**
	 * This tooltip array has the same length as txtStateByte9 (8), but the descriptions shift.
	 * Index 2 reads "X04 Pin 9" while its text is "Reserveeingang 3". Keep both arrays in step
	 * when editing either one.
	 */
	String[] txtStateByte9ToolTipText =
	{ 
		"1. Bedienfeld SE X04 Pin 4", 
		"1. Bedienfeld SE X04 Pin 5&6", 
		"1. Bedienfeld SE X04 Pin 9",
		"1. Bedienfeld SE X09 Pin 1", 
		"1. Bedienfeld SE X09 Pin 3",
		"reserviert",
		"reserviert",
		"reserviert" };
	
	JLabel[] lblStateByte9 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte9.length);
	JCheckBox[] chkBoxStateByte9 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte9.length);
	String nameCHKBoxStateByte9 = "chkBoxStateByte9";
	JPanel pStateByte9;
	
	String[] txtStateByte10 =
	{ 
		"2. Bedienfeld SE Bedienfeldbeleuchtung ", 
		"2. Bedienfeld SE Logobeleuchtung ", 
		"2. Bedienfeld SE Reserveeingang 3 ", 
		"2. Bedienfeld SE Reserveeingang 4 ",
		"reserviert",
		"reserviert",
		"reserviert",
		"reserviert" };

	String[] txtStateByte10ToolTipText =
	{ 
		"2. Bedienfeld SE X04 Pin 4", 
		"2. Bedienfeld SE X04 Pin 5&6", 
		"2. Bedienfeld SE X04 Pin 9",
		"2. Bedienfeld SE X09 Pin 1", 
		"2. Bedienfeld SE X09 Pin 3",
		"reserviert",
		"reserviert",
		"reserviert" };
	
	JLabel[] lblStateByte10 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte10.length);
	JCheckBox[] chkBoxStateByte10 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte10.length);
	String nameCHKBoxStateByte10 = "chkBoxStateByte10";
	JPanel pStateByte10;

	String[] txtStateByte11 =
	{ 
			// 1. Bedienfeld SE
			"1. Bedienfeld SE Türmelder 5 ",  
			"1. Bedienfeld SE LCD-Beleuchtungsabfrage ",
			"1. Bedienfeld SE LCD-Beleuchtung ", 
			"1. Bedienfeld SE Reserveeingang 1 ", 
			"1. Bedienfeld SE Reserveeingang 2 ",
			"1. Bedienfeld SE Reserveausgang 1 "
	};

	/**
	 * This array holds 8 entries, but txtStateByte11 has only 6. The label and checkbox arrays are
	 * sized from the text array, so the last two "reserviert" tooltips have no label or checkbox
	 * at their index.
	 */
	String[] txtStateByte11ToolTipText =
		{ 
				// 1. Bedienfeld SE
				"1. Bedienfeld SE X05 Pin 21",
				"1. Bedienfeld SE X05 Pin 19",           //1. Bedienfeld SE LCD-Beleuchtungsabfrage
				"1. Bedienfeld SE X06 Pin 1", 
				"1. Bedienfeld SE X05 Pin 17",           //1. Bedienfeld SE Reserveeingang 1
				"1. Bedienfeld SE X04 Pin 2",            //1. Bedienfeld SE Reserveeingang 2
				"Reserveausgang 1 geschaltet/nicht geschaltet",    //1. Bedienfeld SE Reserveausgang 1
				
				"reserviert",  
				"reserviert"
		};
	
	JLabel[] lblStateByte11 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte11.length);
	JCheckBox[] chkBoxStateByte11 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte11.length);
	String nameCHKBoxStateByte11 = "chkBoxStateByte11";
	JPanel pStateByte11;
	
	String[] txtStateByte12 =
	{ 
			// 2. Bedienfeld SE
			"2. Bedienfeld SE Türmelder 5 ",  
			"2. Bedienfeld SE LCD-Beleuchtungsabfrage ",
			"2. Bedienfeld SE LCD-Beleuchtung ", 
			"2. Bedienfeld SE Reserveeingang 1 ", 
			"2. Bedienfeld SE Reserveeingang 2 ",
			"2. Bedienfeld SE Reserveausgang 1 "
	};
	
	/**
	 * Like byte 11, this array has 8 tooltips against 6 texts. Only indices 0 to 5 line up with a
	 * label and checkbox.
	 */
	String[] txtStateByte12ToolTipText =
		{ 
				// 2. Bedienfeld SE
				"2. Bedienfeld SE X05 Pin 21",  
				"2. Bedienfeld SE X05 Pin 19",
				"2. Bedienfeld SE X06 Pin 1", 
				"2. Bedienfeld SE X05 Pin 17", 
				"2. Bedienfeld SE X04 Pin 2",
				"Reserveausgang 2 geschaltet/nicht geschaltet",
				"reserviert",
				"reserviert"
		};

	JLabel[] lblStateByte12 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte12.length);
	JCheckBox[] chkBoxStateByte12 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte12.length);
	String nameCHKBoxStateByte12 = "chkBoxStateByte12";
	JPanel pStateByte12;
    
	/**
	 * Byte 29 has four text entries and no tooltip array, unlike the neighbouring groups.
	 */
	String[] txtStateByte29 =
		{ 
			// Byte 29  (Opos)
			"Bedienfeld-Sonderelektronik 1", 
			"Bedienfeld-Sonderelektronik 2", 
			"externe Bedieneinheit", 
			"integrierte Bedieneinheit im Operator Panel" };
		
		JLabel[] lblStateByte29 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte29.length);
		JCheckBox[] chkBoxStateByte29 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte29.length);
		String nameCHKBoxStateByte29 = "chkBoxStateByte29";
		JPanel pStateByte29;

    String[] txtStateByte30 =
    { 
    	"Normal operation",
    	"Motor direction "
        };
    
    /**
     * Bytes 30 to 36 map onto Scharco Box bytes 1 to 7. For byte 30 the index is offset from the
     * bit: index 0 is Byte 1 Bit 2, and index 1 is Byte 1 Bit 3.
     */
    String[] txtStateByte30ToolTipText =
        { 
	    	"Scharco Box Byte 1 Bit 2",
	    	"Scharco Box Byte 1 Bit 3"
	    };

    
    JLabel[] lblStateByte30 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte30.length);
    JCheckBox[] chkBoxStateByte30 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte30.length);
    String nameCHKBoxStateByte30 = "chkBoxStateByte30";
    JPanel pStateByte30;

    String[] txtStateByte31 =
    { 
    	"Bagging area sensor",
    	"Item return sensor",
    	"Weight taken sensor",
    	"Reserve sensor 1:",
        "Reserve sensor 2:",
        "Reserve sensor 3:",
        "Reserve sensor 4:",
        "Reserve sensor 5:"
    };
    
    /**
     * From byte 31 onward the array index equals the bit number. For example, txtStateByte31[3]
     * "Reserve sensor 1:" is Scharco Box Byte 2 Bit 3.
     */
    String[] txtStateByte31ToolTipText =
    { 
       	"Scharco Box Byte 2 Bit 0",
    	"Scharco Box Byte 2 Bit 1",
    	"Scharco Box Byte 2 Bit 2",
    	"Scharco Box Byte 2 Bit 3",
        "Scharco Box Byte 2 Bit 4",
        "Scharco Box Byte 2 Bit 5",
        "Scharco Box Byte 2 Bit 6",
        "Scharco Box Byte 2 Bit 7"};

    
    JLabel[] lblStateByte31 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte31.length);
    JCheckBox[] chkBoxStateByte31 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte31.length);
    String nameCHKBoxStateByte31 = "chkBoxStateByte31";
    JPanel pStateByte31;

    String[] txtStateByte32 =
    { 
    	"Security flap 1: ",
    	"Security flap 2: ",
    	"Security flap reserve: ",
    	"Throw through sensor light curtain: ",
        "Barrier top sensor: ",
        "Barrier bottom sensor: ",
        "undefined",
        "undefined"
    };    
    
    /**
     * Entries 6 and 7 are "undefined" in the text array, but they still get a label and checkbox
     * because the arrays are sized to 8.
     */
    String[] txtStateByte32ToolTipText =
    { 
    	"Scharco Box Byte 3 Bit 0",
    	"Scharco Box Byte 3 Bit 1",
    	"Scharco Box Byte 3 Bit 2",
    	"Scharco Box Byte 3 Bit 3",
        "Scharco Box Byte 3 Bit 4",
        "Scharco Box Byte 3 Bit 5",
        "Scharco Box Byte 3 Bit 6",
        "Scharco Box Byte 3 Bit 7"
    };       

    JLabel[] lblStateByte32 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte32.length);
    JCheckBox[] chkBoxStateByte32 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte32.length);
    String nameCHKBoxStateByte32 = "chkBoxStateByte32";
    JPanel pStateByte32;

    String[] txtStateByte33 =
    { 
    	"Belt 1: ",
    	"Belt 2: ",
    	"Barrier motor: ",
    	"Reserve motor: ",
        "Direction belt 1: ",
        "Direction belt 2: ",
        "Direction barrier motor: ",
        "Direction reserve motor: "

    };
    
    /**
     * Bits 0 to 3 name the four motors, and bits 4 to 7 name the direction of the same motors in
     * the same order. Bit 4 pairs with bit 0 (belt 1).
     */
    String[] txtStateByte33ToolTipText =
    { 
    	"Scharco Box Byte 4 Bit 0",
    	"Scharco Box Byte 4 Bit 1",
    	"Scharco Box Byte 4 Bit 2",
    	"Scharco Box Byte 4 Bit 3",
        "Scharco Box Byte 4 Bit 4",
        "Scharco Box Byte 4 Bit 5",
        "Scharco Box Byte 4 Bit 6",
        "Scharco Box Byte 4 Bit 7"
    };

    JLabel[] lblStateByte33 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte33.length);
    JCheckBox[] chkBoxStateByte33 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte33.length);
    String nameCHKBoxStateByte33 = "chkBoxStateByte33";
    JPanel pStateByte33;

    String[] txtStateByte34 =
    { 
    	"Thermal sensor belt 1: ",
    	"Thermal sensor belt 2: ",
    	"Thermal sensor barrier: ",
    	"Thermal sensor reserve mot.: ",
        "Fuse belt 1: ",
        "Fuse belt 2: ",
        "Fuse barrier motor: ",
        "Fuse reserve motor: "
               
    };
    
    /**
     * Bits 0 to 3 are thermal sensors and bits 4 to 7 are fuses, each for belt 1, belt 2, barrier
     * and reserve motor in that order.
     */
    String[] txtStateByte34ToolTipText =
    { 
    	"Scharco Box Byte 5 Bit 0",
    	"Scharco Box Byte 5 Bit 1",
    	"Scharco Box Byte 5 Bit 2",
    	"Scharco Box Byte 5 Bit 3",
        "Scharco Box Byte 5 Bit 4",
        "Scharco Box Byte 5 Bit 5",
        "Scharco Box Byte 5 Bit 6",
        "Scharco Box Byte 5 Bit 7"
               
    };    
    
    JLabel[] lblStateByte34 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte34.length);
    JCheckBox[] chkBoxStateByte34 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte34.length);
    String nameCHKBoxStateByte34 = "chkBoxStateByte34";
    JPanel pStateByte34;

    String[] txtStateByte35 =
    {     
    	"Timeout Motor 1: ",       //1
    	"Timeout Motor 2: ",       //2
        "reserviert: ",            //3
        "reserviert: ",            //4
		"Autostop Motor 1: ",      //5
        "reserviert: ",            //6
        "reserviert: ",            //7
        "ArticleOKCounter decremented: ",   //8
        
    };
        
    /**
     * The trailing //1 to //8 comments count from 1, while the bits count from 0. Entry //8 is Bit
     * 7.
     */
    String[] txtStateByte35ToolTipText =
    { 
    	"Scharco Box Byte 6 Bit 0",       //1
    	"Scharco Box Byte 6 Bit 1",       //2
    	"Scharco Box Byte 6 Bit 2",            //3
    	"Scharco Box Byte 6 Bit 3",            //4
		"Scharco Box Byte 6 Bit 4",      //5
		"Scharco Box Byte 6 Bit 5",            //6
		"Scharco Box Byte 6 Bit 6",            //7
		"Scharco Box Byte 6 Bit 7",   //8
        
    };    
    
    JLabel[] lblStateByte35 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte35.length);
    JCheckBox[] chkBoxStateByte35 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte35.length);
    String nameCHKBoxStateByte35 = "chkBoxStateByte35";
    JPanel pStateByte35;

    String[] txtStateByte36 =
    { 
    	"CMD Busy LSB",    //1                   
    	"CMD Busy MSB",    //2
        "reserviert",       //3
        "reserviert",	    //4
		"reserviert",    //5
        "reserviert",       //6
        "reserviert",	    //7
        "reserviert"        //8
    };
    
    
    /**
     * Bits 0 and 1 carry "CMD Busy" LSB and MSB. Bits 2 to 7 are labelled "reserviert".
     */
    String[] txtStateByte36ToolTipText =
    { 
    	"Scharco Box Byte 7 Bit 0",    //1                   
    	"Scharco Box Byte 7 Bit 1",    //2
        "Scharco Box Byte 7 Bit 2",       //3
        "Scharco Box Byte 7 Bit 3",	    //4
		"Scharco Box Byte 7 Bit 4",    //5
        "Scharco Box Byte 7 Bit 5",       //6
        "Scharco Box Byte 7 Bit 6",	    //7
        "Scharco Box Byte 7 Bit 7"        //8
    };
    
    JLabel[] lblStateByte36 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte36.length);
    JCheckBox[] chkBoxStateByte36 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte36.length);
    String nameCHKBoxStateByte36 = "chkBoxStateByte36";
    JPanel pStateByte36;
	// complete no. of txt fields of state 1 ... 4: 
	int completeState1_4Len = txtStateByte1.length + txtStateByte2.length + txtStateByte3.length + txtStateByte4.length;
	
	// complete no. of txt fields of state 5, 6 and 8 ... 12:
	int completeStateTexts2Len = txtStateByte5.length + txtStateByte6.length + txtStateByte8.length 
	                             + txtStateByte9.length + txtStateByte10.length + txtStateByte11.length + txtStateByte12.length;
	
	/**
	 * Two selection strings kept as instance state, with no initial value.
	 */
	String choiceField, choiceField1;


	/**
	 * AWT TextFields are mixed here with the Swing labels and checkboxes above, in the same
	 * applet.
	 */
	TextField						txtfieldWaitTime;
	TextField						txtfieldOpenName;
	TextField						txtfieldSwitchingTime;
	TextField						txtfieldClaimTimeout;
	FramePanel   					panelSoundNumberOfCycles;
	FramePanel						panelSoundInterSoundWait;

	// MEIs
	FramePanel						panelMEIs;
	FramePanel						panelMEIsx;
	FramePanel						panelMEI;
	FramePanel						panelMEICSE;
	FramePanel						panelMEI_ControlUnit1;
	FramePanel						panelMEI_ControlUnit2;
	// Tones
	FramePanel                      panelTonePitches;
	FramePanel                      panelToneDurations;
	FramePanel                      panelInterToneWait;
	TextField                       txtfieldTone1Pitch;
	TextField                       txtfieldTone2Pitch;
	TextField                       txtfieldTone1Duration;
	TextField                       txtfieldTone2Duration;

	// Waits
	TextField                       txtfieldInterToneWait;

	// Sound
	TextField                       txtfieldSoundNumberOfCycles;
    TextField                       txtfieldSoundInterSoundWait;

	// DirectIO object
    TextField                      txtfieldDirectIOObject;
    /**
     * Buttons that start the belt, light and sound tests.
     */
    Button                          buttonSimpleTestBelt;
    Button                          buttonSimpleTestLights;
    Button                          buttonSound;
}
