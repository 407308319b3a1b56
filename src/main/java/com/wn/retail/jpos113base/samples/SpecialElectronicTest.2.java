package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;

import java.applet.Applet;
import java.awt.Panel;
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

public class SpecialElectronicTest
    extends Applet
    implements
        DirectIOListener,
        ErrorListener,
        StatusUpdateListener,
        OutputCompleteListener,
        ItemListener,
        ActionListener,
        ChangeListener
{

	/**
	 * Neither this panel nor the one below is initialized here, so both are null until assigned.
	 */
	JPanel                  panelScaleWeight;
	JPanel                  panelArticleCounter;
	
	FramePanel				panelStateIscan;
	FramePanel              panelStateByte1;
	FramePanel              panelStateByte2;
	FramePanel              panelStateByte3;
	FramePanel              panelStateByte4;
	FramePanel              panelStateByte5;
	FramePanel              panelStateByte6;
	FramePanel              panelStateByte7;
	FramePanel              panelStateByte8;
	FramePanel              panelStateByte9;
	FramePanel              panelStateByte10;
	FramePanel              panelStateByte11;
	FramePanel              panelStateByte12;
	FramePanel              panelStateByte29;
	FramePanel              panelStateByte30;
	FramePanel              panelStateByte31;
	FramePanel              panelStateByte32;
	FramePanel              panelStateByte33;
	FramePanel              panelStateByte34;
	FramePanel              panelStateByte35;
	FramePanel              panelStateByte36;

	/**
	 * An AWT Panel, unlike the Swing JPanel fields.
	 */
	Panel					panelIscanStates;
	
	// I-SCAN states
	String[]				txtStateIscan = {
			"Storage Door signal (X16,01) ",
			"Coupon sensor (X3,03) ",
			"Proxy sensor (X3,05) ",
			"Front Door signal (X15,01) ", 			
			"Cover(Cash) Door signal (X15,03) ",
			"Hardtag sensor (X3,09) ",
			"-",
			"Article reverse sensor (X5,07) ",
			"Article weight taken sensor (X5,09) ",
			"Bagging area full sensor (X5,11) ",
			"Scharco Box ",
			"Security Flaps ",
			"-",
			"Timeout Motor 1: ",
			"Timeout Motor 2: ",
			"Autostop Motor 1: ",
			"Pole light white",
			"Pole light red (X8,04) ",
			"Pole light yellow (X8,05) ",
			"Pole light green (X8,06) ",			
	};
	
	/**
	 * Read together with txtStateIscan by index. Both hold 20 entries, and each "-" row there
	 * pairs with an empty string here. Entries 13 to 15 name the same bits as indices 0, 1 and 4
	 * of txtStateByte35, so those bits show up in both tables.
	 */
	String[]				txtStateIscanToolTipText = {
			"X16 Pin 01 (Byte 1, Bit 1)",
			"X3 Pin 03 (Byte 1, Bit 4)",
			"X3 Pin 05 (Byte 1, Bit 5)",
			"X15 Pin 01 (Byte 1, Bit 7)",
			"X15 Pin 03 (Byte 5, Bit 7)",
			"X3 Pin 09 (Byte 8, Bit 2)",
			"",
			"X5 Pin 07 (Byte 8, Bit 5)",
			"X5 Pin 09 (Byte 8, Bit 6)",
			"X5 Pin 11 (Byte 8, Bit 7)",
			"X9 Pin 01 (Byte 9, Bit 3)",
			"X4 Pin 07 (Byte 11, Bit 4)",
			"",
			"Scharco Box Byte 6 Bit 0",
			"Scharco Box Byte 6 Bit 1",
			"Scharco Box Byte 6 Bit 4",
			"(Byte 5, Bit 4)",
			"X8 Pin 04 (Byte 7, Bit 1)",
			"X8 Pin 05 (Byte 7, Bit 2)",
			"X8 Pin 06 (Byte 7, Bit 3)",		
	};

	/**
	 * Array.newInstance builds a JLabel[] with txtStateIscan.length (20) slots, all null. The
	 * JLabel created here is thrown away and only supplies the element class, so every slot must
	 * be filled before it is read. txtStateIscan has to stay declared above this line, because
	 * instance initializers run in textual order and a forward reference by simple name does not
	 * compile.
	 */
	JLabel[]				lblIscanStates = (JLabel[]) Array.newInstance(new JLabel().getClass(),
			txtStateIscan.length);
	
	// state byte 1
    String[]				txtStateByte1 = {
            "Ext. Ein-/Aus Knopf",
            "IDKG-R\u00fcckmeldung (Storage Door signal) ",
            "Geschaltetet Spannungen ",
            "externer SOP-Schalter/Taster ",
            "T\u00fcrmelder 1 (Coupon sensor) ",
            "T\u00fcrmelder 2 (Proxy sensor) ",
            "T\u00fcrmelder 3",
            "T\u00fcrmelder 4 (Front Door signal) ",
        };
	/**
	 * Read together with txtStateByte1 by index, 8 entries each. Entry i stands for bit i of the
	 * byte. For example, the I-SCAN table puts the Storage Door signal at Byte 1 Bit 1, and entry
	 * 1 of txtStateByte1 names the same signal.
	 */
	String[]				txtStateByte1ToolTipText = {
			"X03 Pin Pin 7",
			"X16 Pin Pin 1",
			"+5V, +12V, +24V",
			"X04 Pin 9",
			"X03 Pin 3",
			"X03 Pin 5",
			"X07 Pin 11",
			"X15 Pin 01",
	};
	
    /**
     * Sized from the label text, not from a tooltip array. Adding or removing a line in
     * txtStateByte1 changes the length of both this array and the check-box array below.
     */
    JLabel[]				lblStateByte1 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte1.length);
    /**
     * One null JCheckBox slot per entry of txtStateByte1 (8 here). As with the labels, the
     * JCheckBox built in the call only gives the element class.
     */
    JCheckBox[]				chkBoxStateByte1 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte1.length);
    /**
     * The text equals the name of the check-box array field above.
     */
    String					nameCHKBoxStateByte1 = "chkBoxStateByte1";
    /**
     * Not initialized here, so it is null until assigned.
     */
    JPanel					pStateByte1;

    // state byte 2
    String[]				txtStateByte2 = {
            "Netzausfall erkannt",
            "Netzausfall erkannt vor letztem Ausschalten",
            "Restart (Watchdog)",
            "Ton-Ausgabe aktiv/nicht aktiv",
            "PIN-Taste oder Softkey-Taste gedr\u00fcckt",
            "Quittung wurde versendet",
            "Netzteil vorhanden, welches die geschalteten Spannungen unterst\u00fctzt",
            "Taster auf der externen Bedieneinheit & externer Taster)",
        };
    JLabel[]				lblStateByte2 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte2.length);
    JCheckBox[]				chkBoxStateByte2 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte2.length);
    String					nameCHKBoxStateByte2 = "chkBoxStateByte2";
    JPanel					pStateByte2;

    // state byte 3
    String[]				txtStateByte3 = {
            "'ON' Taster wurde bet\u00e4tigt",
            "'SPEAKER' Taster wurde bet\u00e4tigt",
            "'LCD-LIGHT' Taster wurde bet\u00e4tigt",
            "'SOP' Taster wurde bet\u00e4tigt",
        };
    /**
     * txtStateByte3 has only 4 entries, so state byte 3 gets 4 labels and 4 check boxes, not 8.
     */
    JLabel[]				lblStateByte3 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte3.length);
    JCheckBox[]				chkBoxStateByte3 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte3.length);
    String					nameCHKBoxStateByte3 = "chkBoxStateByte3";
    JPanel					pStateByte3;

    // state byte 4
    String[]				txtStateByte4 = {
            "'Stand By' LED ",
            "'Power On' LED ",
            "'UPS Working' LED ",
            "'Capacity Empty' LED ",
            "'LCD Light' LED ",
            "'SOP' LED ",
        };
    /**
     * 6 entries in txtStateByte4 give 6 label and check-box slots.
     */
    JLabel[]				lblStateByte4 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte4.length);
    JCheckBox[]				chkBoxStateByte4 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte4.length);
    String					nameCHKBoxStateByte4 = "chkBoxStateByte4";
    JPanel					pStateByte4;

    // state byte 5
    String[]				txtStateByte5 = {
            "Notstrombetrieb aktiv",
            "Akku-Kapazit\u00e4tsende erreicht",
            "Reserveausgabe 1 ",
            "Reserveausgabe 2 ",
            "Reserveausgabe 3 ",
            "Reserveeingang 1 ",
            "Reserveeingang 2 ",
            "Reserveeingang 6 (Cover Door signal) ",
        };
    /**
     * Entry i is bit i of byte 5. The I-SCAN table puts the Cover Door signal at Byte 5 Bit 7,
     * which matches entry 7 of txtStateByte5. It also puts pole light white at Bit 4, which is
     * entry 4 here.
     */
    String[]				txtStateByte5ToolTipText = {
    		"Central X14 Pin 1",
    		"Central X14 Pin 3",
    		"Central X04 Pin 1",
    		"Central X04 Pin 3",
    		"Central X04 Pin 5",
    		"Central X04 Pin 7",
    		"Central X07 Pin 9",
    		"Central X15 Pin 3",
    };
    JLabel[]				lblStateByte5 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte5.length);
    JCheckBox[]				chkBoxStateByte5 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte5.length);
    String					nameCHKBoxStateByte5 = "chkBoxStateByte5";
    JPanel					pStateByte5;

    // state byte 6
    String[]				txtStateByte6 = {
            "L\u00fcfter\u00fcberwachung 4 ",
            "L\u00fcfter\u00fcberwachung 3 ",
            "L\u00fcfter\u00fcberwachung 2 ",
            "L\u00fcfter\u00fcberwachung 1 ",
            "Tastenfunktion 'geschaltete Spannungen'",
            "24 Volt Ger\u00e4t 3 ",
            "24 Volt Ger\u00e4t 2 ",
            "24 Volt Ger\u00e4t 1 ",
        };
    String[]				txtStateByte6ToolTipText = {
    		"Central X06 Pin 11",
    		"Central X06 Pin 9",
    		"Central X06 Pin 7",
    		"Central X06 Pin 5",
    		"Tastenfunktion geschaltete Spannungen",
    		"Central X02 Pin 13",
    		"Central X02 Pin 5",
    		"Central X02 Pin 3",
    };
    JLabel[]				lblStateByte6 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte6.length);
    JCheckBox[]				chkBoxStateByte6 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte6.length);
    String					nameCHKBoxStateByte6 = "chkBoxStateByte6";
    JPanel					pStateByte6;

    // state byte 7
    String[]				txtStateByte7 = {
            "Reserveausgang 1 (Leistung)",
            "Eco Power Distributor (Central X08 Pin 4)",
            "Logo Power Distributor (Central X08 Pin 5)",
            "CRT Monitor (Central X08 Pin 6)"
        };
    /**
     * Entry i is bit i of byte 7. The I-SCAN table places pole light red, yellow and green at Byte
     * 7 Bits 1 to 3, which lines up with entries 1 to 3 here.
     */
    String[]				txtStateByte7ToolTipText = {
    		"Central X08 Pin 2",
    		"Pole light red",
    		"Pole light yellow",
    		"Pole light green",
    };
    /**
     * txtStateByte7 has 4 entries, so these arrays hold 4 slots.
     */
    JLabel[]				lblStateByte7 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte7.length);
    JCheckBox[]				chkBoxStateByte7 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte7.length);
    String					nameCHKBoxStateByte7 = "chkBoxStateByte7";
    JPanel					pStateByte7;

    // state byte 8
    String[]				txtStateByte8 = {
            "Schaltausgang Bedienfeldbeleuchtung ",
            "Schaltausgang Logobeleuchtung",
            "LCD-Beleuchtg.abfrage: LCD-Bel. aktiv (Hardtag sensor)",
            "LCD-Beleuchtung ",
            "Merker LCD-Beleuchtung: beim n\u00e4chsten Kaltstart ",
            "Reserveeingang 3 ",
            "Reserveeingang 4 ",
            "Reserveeingang 5 ",
        };
    /**
     * Entry 2 is Bit 2 of byte 8, which the I-SCAN table lists as the Hardtag sensor. Keep both
     * tables in step when moving entries.
     */
    String[]				txtStateByte8ToolTipText = {
    		"Central X05 Pin 4",
    		"Central X05 Pin 5",
    		"Central X03 Pin 9",
    		"Central X01 Pin 1",
    		"Merker LCD-Beleuchtung: beim n\u00e4chsten Kaltstart",
    		"Central X05 Pin 7",
    		"Central X05 Pin 9",
    		"Central X05 Pin 11",
    };
    JLabel[]				lblStateByte8 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte8.length);
    JCheckBox[]				chkBoxStateByte8 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte8.length);
    String					nameCHKBoxStateByte8 = "chkBoxStateByte8";
    JPanel					pStateByte8;

    // state byte 9
    String[]				txtStateByte9 = {
            "Motor 1 on/off ",
            "Motor 2 on/off ",
            "1. Bedienfeld SE Reserveeingang 3 ",
            "1. Bedienfeld SE Reserveeingang 4 ",
            "reserviert",
            "reserviert",
            "reserviert",
            "reserviert",
        };
    String[]				txtStateByte9ToolTipText = {
    		"1. Bedienfeld SE X04 Pin 4",
    		"1. Bedienfeld SE X04 Pin 5&6",
    		"1. Bedienfeld SE X04 Pin 9",
    		"1. Bedienfeld SE X09 Pin 1",
    		"1. Bedienfeld SE X09 Pin 3",
    		"reserviert",
    		"reserviert",
    		"reserviert",
    };
    JLabel[]				lblStateByte9 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte9.length);
    JCheckBox[]				chkBoxStateByte9 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte9.length);
    String					nameCHKBoxStateByte9 = "chkBoxStateByte9";
    JPanel					pStateByte9;

    // state byte 10
    String[]				txtStateByte10 = {
            "2. Bedienfeld SE Bedienfeldbeleuchtung ",
            "2. Bedienfeld SE Logobeleuchtung ",
            "2. Bedienfeld SE Reserveeingang 3 ",
            "2. Bedienfeld SE Reserveeingang 4 ",
            "reserviert",
            "reserviert",
            "reserviert",
            "reserviert",
        };
    String[]				txtStateByte10ToolTipText = {
    		"2. Bedienfeld SE X04 Pin 4",
    		"2. Bedienfeld SE X04 Pin 5&6",
    		"2. Bedienfeld SE X04 Pin 9",
    		"2. Bedienfeld SE X09 Pin 1",
    		"2. Bedienfeld SE X09 Pin 3",
    		"reserviert",
    		"reserviert",
    		"reserviert",
    };
    JLabel[]				lblStateByte10 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte10.length);
    JCheckBox[]				chkBoxStateByte10 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte10.length);
    String					nameCHKBoxStateByte10 = "chkBoxStateByte10";
    JPanel					pStateByte10;


    // state byte 11
    String[]				txtStateByte11 = {
            "1. Bedienfeld SE T\u00fcrmelder 5 ",
            "1. Bedienfeld SE LCD-Beleuchtungsabfrage ",
            "1. Bedienfeld SE LCD-Beleuchtung ",
            "1. Bedienfeld SE Reserveeingang 1 ",
            "1. Bedienfeld SE Reserveeingang 2 ",
            "1. Bedienfeld SE Reserveausgang 1 ",
        };
    String[]				txtStateByte11ToolTipText = {
    		"1. Bedienfeld SE X05 Pin 21",
    		"1. Bedienfeld SE X05 Pin 19",
    		"1. Bedienfeld SE X06 Pin 1",
    		"1. Bedienfeld SE X05 Pin 17",
    		"1. Bedienfeld SE X04 Pin 2",
    		"Reserveausgang 1 geschaltet/nicht geschaltet",
    		"reserviert",
    		"reserviert",
    };
    JLabel[]				lblStateByte11 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte11.length);
    JCheckBox[]				chkBoxStateByte11 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte11.length);
    String					nameCHKBoxStateByte11 = "chkBoxStateByte11";
    JPanel					pStateByte11;

    // state byte 12
    String[]				txtStateByte12 = {
            "2. Bedienfeld SE T\u00fcrmelder 5 ",
            "2. Bedienfeld SE LCD-Beleuchtungsabfrage ",
            "2. Bedienfeld SE LCD-Beleuchtung ",
            "2. Bedienfeld SE Reserveeingang 1 ",
            "2. Bedienfeld SE Reserveeingang 2 ",
            "2. Bedienfeld SE Reserveausgang 1 ",
        };
    String[]				txtStateByte12ToolTipText = {
    		"2. Bedienfeld SE X05 Pin 21",
    		"2. Bedienfeld SE X05 Pin 19",
    		"2. Bedienfeld SE X06 Pin 1",
    		"2. Bedienfeld SE X05 Pin 17",
    		"2. Bedienfeld SE X04 Pin 2",
    		"Reserveausgang 2 geschaltet/nicht geschaltet",
    		"reserviert",
    		"reserviert",
    };
    JLabel[]				lblStateByte12 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte12.length);
    JCheckBox[]				chkBoxStateByte12 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte12.length);
    String					nameCHKBoxStateByte12 = "chkBoxStateByte12";
    JPanel					pStateByte12;


    // state byte 29
    String[]				txtStateByte29 = {
            "Bedienfeld-Sonderelektronik 1",
            "Bedienfeld-Sonderelektronik 2",
            "externe Bedieneinheit",
            "integrierte Bedieneinheit im Operator Panel",
        };
    /**
     * 4 entries in txtStateByte29 give 4 label and check-box slots.
     */
    JLabel[]				lblStateByte29 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte29.length);
    JCheckBox[]				chkBoxStateByte29 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte29.length);
    String					nameCHKBoxStateByte29 = "chkBoxStateByte29";
    JPanel					pStateByte29;

    // state byte 30
    String[]				txtStateByte30 = {
            "Normal operation",
            "Motor direction ",
        };
    /**
     * Here the index is not the bit number: entry 0 pairs with Bit 2 and entry 1 with Bit 3. In
     * the byte 31 to 35 tables, entry i names Bit i.
     */
    String[]				txtStateByte30ToolTipText = {
    		"Scharco Box Byte 1 Bit 2",
    		"Scharco Box Byte 1 Bit 3",
    };
    
    /**
     * txtStateByte30 has 2 entries, so these arrays hold 2 slots.
     */
    JLabel[]				lblStateByte30 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte30.length);
    JCheckBox[]				chkBoxStateByte30 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte30.length);
    String					nameCHKBoxStateByte30 = "chkBoxStateByte30";
    JPanel					pStateByte30;

    // state byte 31
    String[]				txtStateByte31 = {
            "Bagging area sensor",
            "Item return sensor",
            "Weight taken sensor",
            "Reserve sensor 1:",
            "Reserve sensor 2:",
            "Reserve sensor 3:",
            "Reserve sensor 4:",
            "Reserve sensor 5:",
        };

    /**
     * Entry i names Bit i of the source byte. For example, index 3 "Reserve sensor 1:" pairs with
     * "Byte 2 Bit 3". Keep this array and txtStateByte31 in the same order when editing.
     */
    String[]				txtStateByte31ToolTipText = {
    		"Scharco Box Byte 2 Bit 0",
    		"Scharco Box Byte 2 Bit 1",
    		"Scharco Box Byte 2 Bit 2",
    		"Scharco Box Byte 2 Bit 3",
    		"Scharco Box Byte 2 Bit 4",
    		"Scharco Box Byte 2 Bit 5",
    		"Scharco Box Byte 2 Bit 6",
    		"Scharco Box Byte 2 Bit 7",
    };
    
    JLabel[]				lblStateByte31 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte31.length);
    JCheckBox[]				chkBoxStateByte31 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte31.length);
    String					nameCHKBoxStateByte31 = "chkBoxStateByte31";
    JPanel					pStateByte31;

    // state byte 32
    String[]				txtStateByte32 = {
            "Security flap 1: ",
            "Security flap 2: ",
            "Security flap reserve: ",
            "Throw through sensor light curtain: ",
            "Barrier top sensor: ",
            "Barrier bottom sensor: ",
            "undefined",
            "undefined",
        };

    /**
     * Same layout as byte 31: index i names Bit i of the third source byte, with the two
     * "undefined" rows at Bits 6 and 7.
     */
    String[]				txtStateByte32ToolTipText = {
    		"Scharco Box Byte 3 Bit 0",
    		"Scharco Box Byte 3 Bit 1",
    		"Scharco Box Byte 3 Bit 2",
    		"Scharco Box Byte 3 Bit 3",
    		"Scharco Box Byte 3 Bit 4",
    		"Scharco Box Byte 3 Bit 5",
    		"Scharco Box Byte 3 Bit 6",
    		"Scharco Box Byte 3 Bit 7",
    };

    JLabel[]				lblStateByte32 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte32.length);
    JCheckBox[]				chkBoxStateByte32 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte32.length);
    String					nameCHKBoxStateByte32 = "chkBoxStateByte32";
    JPanel					pStateByte32;

    // state byte 33
    String[]				txtStateByte33 = {
            "Belt 1: ",
            "Belt 2: ",
            "Barrier motor: ",
            "Reserve motor: ",
            "Direction belt 1: ",
            "Direction belt 2: ",
            "Direction barrier motor: ",
            "Direction reserve motor: ",
        };
    /**
     * Index i names Bit i. The motor on/off bits take indices 0 to 3 and their direction bits take
     * 4 to 7, in the same motor order.
     */
    String[]				txtStateByte33ToolTipText = {
    		"Scharco Box Byte 4 Bit 0",
    		"Scharco Box Byte 4 Bit 1",
    		"Scharco Box Byte 4 Bit 2",
    		"Scharco Box Byte 4 Bit 3",
    		"Scharco Box Byte 4 Bit 4",
    		"Scharco Box Byte 4 Bit 5",
    		"Scharco Box Byte 4 Bit 6",
    		"Scharco Box Byte 4 Bit 7",
    };
    
    JLabel[]				lblStateByte33 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte33.length);
    JCheckBox[]				chkBoxStateByte33 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte33.length);
    String					nameCHKBoxStateByte33 = "chkBoxStateByte33";
    JPanel					pStateByte33;

    // state byte 34
    String[]				txtStateByte34 = {
            "Thermal sensor belt 1: ",
            "Thermal sensor belt 2: ",
            "Thermal sensor barrier: ",
            "Thermal sensor reserve mot.: ",
            "Fuse belt 1: ",
            "Fuse belt 2: ",
            "Fuse barrier motor: ",
            "Fuse reserve motor: ",
        };
    /**
     * Index i names Bit i. The thermal sensors take 0 to 3 and the fuses take 4 to 7, in the same
     * belt and motor order as byte 33.
     */
    String[]				txtStateByte34ToolTipText = {
    		"Scharco Box Byte 5 Bit 0",
    		"Scharco Box Byte 5 Bit 1",
    		"Scharco Box Byte 5 Bit 2",
    		"Scharco Box Byte 5 Bit 3",
    		"Scharco Box Byte 5 Bit 4",
    		"Scharco Box Byte 5 Bit 5",
    		"Scharco Box Byte 5 Bit 6",
    		"Scharco Box Byte 5 Bit 7",
    };
    
    JLabel[]				lblStateByte34 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte34.length);
    JCheckBox[]				chkBoxStateByte34 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte34.length);
    String					nameCHKBoxStateByte34 = "chkBoxStateByte34";
    JPanel					pStateByte34;

    // state byte 35
    String[]				txtStateByte35 = {
            "Timeout Motor 1: ",
            "Timeout Motor 2: ",
            "reserviert: ",
            "reserviert: ",
            "Autostop Motor 1: ",
            "reserviert: ",
            "reserviert: ",
            "ArticleOKCounter decremented: ",
        };
    /**
     * Index i names Bit i of the sixth source byte. Indices 0, 1 and 4 are also shown as I-SCAN
     * rows 13 to 15.
     */
    String[]				txtStateByte35ToolTipText = {
    		"Scharco Box Byte 6 Bit 0",
    		"Scharco Box Byte 6 Bit 1",
    		"Scharco Box Byte 6 Bit 2",
    		"Scharco Box Byte 6 Bit 3",
    		"Scharco Box Byte 6 Bit 4",
    		"Scharco Box Byte 6 Bit 5",
    		"Scharco Box Byte 6 Bit 6",
    		"Scharco Box Byte 6 Bit 7",
    };
    
    /**
     * Both byte 35 arrays take their length (8) from txtStateByte35.
     */
    JLabel[]				lblStateByte35 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte35.length);
    JCheckBox[]				chkBoxStateByte35 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte35.length);

}
