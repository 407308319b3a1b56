/*
 * Builds a Swing test window for a JavaPOS magnetic stripe reader control and mirrors the reader's
 * properties into its widgets. A shared harness object supplies the common open, claim and enable
 * tab. After each device call or event, the class rereads the reader through
 * refreshFrameContentSpecific, so the widgets show device state rather than store it. Button and
 * combo handlers pass user input to the control, turning escape-notation text into bytes for
 * commands, track writes and authentication. Data, error, directIO and status events arrive on the
 * listener methods, which log to a message writer, count events and trigger a refresh. build must
 * run before any refresh or open, because it creates every widget field; main and init call it
 * after setting the open name and mode.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos113base.utils.JposConstDescriptionHelper;
import com.wn.retail.swing.JFramePanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jpos.BaseControl;
import jpos.JposConst;
import jpos.JposException;
import jpos.MSR;
import jpos.MSRConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Runs either as an applet through init, start, stop and destroy, or standalone through main,
 * which hosts it in a frame. Implementing MSRConst and JposConst lets the code use constants such
 * as MSR_ERT_TRACK and JPOS_S_CLOSED without a prefix. The four listener interfaces let build
 * register this object for the control's events.
 */
public class MSRTest extends Applet implements MSRConst, JposConst, DataListener, DirectIOListener, ErrorListener,
        StatusUpdateListener, IForJposCommonTest {
    
    private static final long serialVersionUID = 1L;

    /**
     * Joined in main with the text taken from the keyword strings below to form the version shown
     * in the window title.
     */
    public static final String VERSION = "1.13";

    /**
     * main appends the text between the first and last space of each keyword string to the title
     * version; for this revision string that text is 12130.
     */
    public static final String SVN_REVISION = "$Revision: 12130 $";
    public static final String SVN_DATE     = "$LastChangedDate:: 2013-07-11 16:22:41#$";

    public final static String PRG_NAME = "swingsamples.MSRTest";

    /**
     * The single reader control that every handler and both refresh methods read and write. The
     * same control is passed to the expert panel and returned by getJposControl, so every view
     * acts on one device.
     */
    MSR jposDev = new MSR();

    /**
     * Log writer. It stays null in simple test mode, and build replaces it once more at its end,
     * so use it only after build has finished.
     */
    private MessageWriterJpos out = null;
    /**
     * Set by the SIMPLETESTMODE parameter or by -s. When true, build shows only the simple test
     * GUI and refreshFrameContent skips the harness refresh.
     */
    private boolean simpleTestMode = false;
    /**
     * Set by -f. When true, closing the window in main returns from main without calling
     * System.exit.
     */
    private boolean startedFromAnotherFrame = false;
    /**
     * Set by -a and read only in simple test mode, where it starts a thread that calls doTest over
     * and over with no exit condition.
     */
    private boolean autorun = false;
    /**
     * Nesting depth of refresh calls. Both refresh methods raise it on entry and lower it on exit,
     * and neither returns early, so each pass leaves it where it started.
     */
    private int inRefresh = 0;

    /**
     * Created in build only in simple test mode. Its exit button closes the window the same way as
     * the Exit program button.
     */
    private ISimpleTest simpleTest = null;



    /**
     * Event counters. doActionOpen resets them to zero, and each matching listener method adds one
     * per event.
     */
    int numberOfStatusUpdateEvents = 0;
    int numberOfDataEvents = 0;
    int numberOfErrorEvents = 0;

    /**
     * Shared harness that builds the common methods tab and does the generic refresh. It gets this
     * object for callbacks and the writer through setMessageWriter. Its constructor flags are
     * passed as they stand.
     */
    CommonJposTest commonTest = new CommonJposTest(this, true, false,
            true,
            true,
            true,
            true,
            true
    );

    /**
     * Hosting frame. It is null after the no-argument constructor; About and Exit program are then
     * disabled, and the About, Output To and Exit handlers return early.
     */
    private Frame FatherFrame;

    /**
     * Logical device name. init sets it from OPENNAME and main from the last argument, each with a
     * fixed default. getOpenName reports it, and build passes it to the simple test GUI.
     */
    public String openName;
    @Override
    public String getOpenName() {
        return openName;
    }

    @Override
    public String getDeviceClassName() {
        return "MSR";
    }

    @Override
    public BaseControl getJposControl() {
        // Returns the shared control, so the harness's common methods act on the same device as
        // this class's tabs.
        return jposDev;
    }

    /**
     * Applet form with no hosting frame; frame-dependent buttons are disabled in build.
     */
    public MSRTest() {
        this(null);
    }

    /**
     * Used by main, which passes the frame it creates so the About, Output To and Exit actions
     * have a window to work with.
     */
    public MSRTest(Frame Frm) {
        FatherFrame = Frm;
    }

    public boolean withListPrint = true;

    /**
     * True when the opened service reports version 1.10.0 or later. The JavaPOS encoding is
     * major*1000000 + minor*1000 + build, so that is 1010000. The flag gates the write-track
     * properties. doActionOpen sets it and doActionClose clears it.
     */
    private boolean dsVersionSuperiorTo1010 = false;

    /**
     * The same test for 1.12.0, which is 1012000. It gates authentication, encryption and
     * card-type properties. A true value implies the 1.10 flag, which the nested checks in
     * refreshFrameContentSpecific rely on.
     */
    private boolean dsVersionSuperiorTo1012 = false;

    /**
     * Chooses the error response in errorOccurred. When it is true and the error lies in input
     * data, input continues; otherwise it is cleared. Each open sets it to true, and the
     * ContinueInput checkbox changes it.
     */
    private boolean ContinueInput = false;
    List Liste;
    /**
     * Passed to the simple test GUI in build. The full GUI logs through model instead.
     */
    Vector outListe = new Vector();

    /**
     * Backs jListe, the log list at the bottom of the window. The Clear List button empties it.
     */
    private final DefaultListModel model = new DefaultListModel();
    JList jListe;

    JButton buttonRetrieveDAData;
    JButton buttonAuthenticateDevice;
    JButton buttonDeauthenticateDevice;
    JButton buttonUpdateKey;
    JButton buttonWriteTracks;
    JButton buttonSetDataEncryptionAlgorithm;
    JButton buttonRetrieveCardProperty;

    JCheckBox chkboxContinueInput;
    JCheckBox chkboxParseDecodeData;
    JCheckBox chkboxTransmitSentinels;
    JCheckBox chkboxErrorRep;
    JCheckBox chkboxDecodeData;
    JCheckBox chkboxCapISO;
    JCheckBox chkboxCapJISOne;
    JCheckBox chkboxCapJISTwo;
    JCheckBox chkboxCapTransmitSentinels;

    JComboBox cmbTracksToRead;
    JComboBox cmbDirectIOCmd;
    JComboBox cmbDirectIOICM330_LEDBlinkFreq;
    JComboBox cmbDirectIO7816WriteDataExamples;
    JComboBox cmbWriteCardType;
    JComboBox cmbTracksToWrite;
    JComboBox cmbCardProperty;

    JFramePanel panelTrackSelection;

    JFramePanel panelTrackDataRaw;

    JFramePanel panelTrackDataDecoded;

    JFramePanel panelDirectIONewGen;

    JFramePanel panelDirectIO7816;

    JLabel labelDirectIOICM330_LEDBlinkFreq;

    JLabel labelDirectIOCmdTimeout;

    JPanel panelDeviceAuthentication;

    JPanel panelDataEncryption;

    JPanel panelWriteTracks;

    JPanel panelCardProperties;

    JTextField txtfieldTrack1Data;
    JTextField txtfieldTrack1DisData;
    JTextField txtfieldTrack2Data;
    JTextField txtfieldTrack2DisData;
    JTextField txtfieldTrack3Data;
    JTextField txtfieldTrack4Data;
    JTextField txtfieldAccountNumber;
    JTextField txtfieldExpirationDate;
    JTextField txtfieldServiceCode;
    JTextField txtfieldTitle;
    JTextField txtfieldSurName;
    JTextField txtfieldFirstName;
    JTextField txtfieldMiddleInitial;
    JTextField txtfieldSuffix;

    JTextField txtfieldDirectIOData;
    JTextField txtfieldDirectIOCmdNumber;
    JTextField txtfieldDirectIOCmdTimeout;
    JTextField txtfieldDirectIOWriteDataData;
    JTextField txtfieldDirectIOWriteDataCount;
    JTextField txtfieldCapDeviceAuthentication;
    JTextField txtfieldDeviceAuthenticated;
    JTextField txtfieldDeviceAuthenticationProtocol;
    JTextField txtfieldCapDataEncryption;
    JTextField txtfieldDataEncryptionAlgorithm;
    JTextField txtfieldKey;
    JTextField txtfieldKeyName;
    JTextField txtfieldCapWritableTracks;
    JTextField txtfieldEncodingMaxLength;
    JTextField txtfieldTrack1EncryptedData;
    JTextField txtfieldTrack2EncryptedData;
    JTextField txtfieldTrack3EncryptedData;
    JTextField txtfieldTrack4EncryptedData;
    JTextField txtfieldTrack1EncryptedDataLength;
    JTextField txtfieldTrack2EncryptedDataLength;
    JTextField txtfieldTrack3EncryptedDataLength;
    JTextField txtfieldTrack4EncryptedDataLength;
    JTextField txtfieldWriteTrack1;
    JTextField txtfieldWriteTrack2;
    JTextField txtfieldWriteTrack3;
    JTextField txtfieldWriteTrack4;
    JTextField txtfieldWriteTracksTimeout;
    JTextField txtfieldPropertyValue;

    JScrollPane scrListe;

    JTextArea txtAreaDirectIOResponse;

    JTextArea txtAreaAuthenticationBinary;

    /**
     * Command IDs from the directIO query at open, in the same order as the items of
     * cmbDirectIOCmd, so a combo index picks an ID. It is null until an open fills it and again
     * after close, and cmb_DirectIOSelection does nothing while it is null.
     */
    private int[] commandsList = null;


    /**
     * Preferred monospaced families. build picks the first installed family that appears in this
     * list.
     */
    Vector MonospacedFontsNames;

    /**
     * Vector given to cmbWriteCardType at construction. cmb_writeCardType also scans it to decide
     * whether typed text is already a listed choice.
     */
    Vector vWriteCardType;

    /**
     * Font family for the log list and the hex text areas. It falls back to Courier when none of
     * the preferred families is installed.
     */
    String chosenFont;

    /**
     * Active colours are taken in build from a fresh panel and button, so greyed feature groups
     * can later get their normal look back. They are static, so all instances share them.
     */
    private static Color activeColorButton;

    /**
     * Grey marks a feature group that needs a newer service version than the one that was opened.
     */
    private static Color inactiveColorButton = Color.gray;

    private static Color activeColorPanel;

    private static Color inactiveColorPanel = Color.gray;

    /**
     * Expert directIO tab. It is built with the device and the first writer, and doActionOpen
     * reinitialises it on each open.
     */
    DirectIOExpertTestPanel panelExpertDirectIO;



    /**
     * Full refresh, called after every handler and event. In simple test mode it does nothing;
     * otherwise the harness refreshes with this object and the current writer.
     */
    public void refreshFrameContent() {
        inRefresh++;
        if (!simpleTestMode) {
            commonTest.refreshFrameContent(this, out);
        }
        inRefresh--;
    }

    /**
     * Rereads the MSR-specific properties into the widgets. Each getter runs in its own try, so an
     * unsupported property only marks its own field with ??? or unchecks its box, and the rest
     * still update. setSelected on a checkbox fires no ActionEvent, so updating boxes here does
     * not call the device setters again.
     */
    @Override
    public void refreshFrameContentSpecific(MessageWriterJpos out) {
        inRefresh++;

        // A closed control cannot be queried, so every MSR field is emptied and the feature panels
        // get their active colours back.
        if (jposDev.getState() == JposConst.JPOS_S_CLOSED) {
            chkboxErrorRep.setSelected(false);
            chkboxParseDecodeData.setSelected(false);
            chkboxTransmitSentinels.setSelected(false);
            chkboxDecodeData.setSelected(false);
            chkboxContinueInput.setSelected(false);
            chkboxCapISO.setSelected(false);
            chkboxCapJISOne.setSelected(false);
            chkboxCapJISTwo.setSelected(false);
            chkboxCapTransmitSentinels.setSelected(false);
            txtfieldAccountNumber.setText("");
            txtfieldMiddleInitial.setText("");
            txtfieldSuffix.setText("");
            txtfieldExpirationDate.setText("");
            txtfieldFirstName.setText("");
            txtfieldServiceCode.setText("");
            txtfieldSurName.setText("");
            txtfieldTitle.setText("");
            txtfieldTrack1Data.setText("");
            txtfieldTrack2Data.setText("");
            txtfieldTrack3Data.setText("");
            txtfieldTrack4Data.setText("");
            txtfieldTrack1DisData.setText("");
            txtfieldTrack2DisData.setText("");
            txtfieldCapDeviceAuthentication.setText("");
            txtfieldDeviceAuthenticated.setText("");
            txtfieldDeviceAuthenticationProtocol.setText("");
            txtfieldCapWritableTracks.setText("");
            txtfieldCapDataEncryption.setText("");
            buttonAuthenticateDevice.setBackground(activeColorButton);
            buttonDeauthenticateDevice.setBackground(activeColorButton);
            buttonRetrieveDAData.setBackground(activeColorButton);
            panelDeviceAuthentication.setBackground(activeColorPanel);
            buttonSetDataEncryptionAlgorithm.setBackground(activeColorButton);
            buttonUpdateKey.setBackground(activeColorButton);
            panelDataEncryption.setBackground(activeColorPanel);
            buttonWriteTracks.setBackground(activeColorButton);
            panelWriteTracks.setBackground(activeColorPanel);
        } else {
            // decode keeps the DecodeData value read below. It decides whether the track bytes are
            // shown as text or as hex.
            boolean decode = false;
            boolean isClaimed = false;
            boolean isEnabled = false;

            // The claimed and enabled states gate the reads at the end. A failing getter leaves
            // them false, and those reads are then skipped.
            try {
                isClaimed = jposDev.getClaimed();
            } catch (JposException e) {
            }

            try {
                isEnabled = jposDev.getDeviceEnabled();
            } catch (JposException e) {
            }

            try {
                // The box is checked only for track-level reporting. Card-level reporting, or a
                // failed read, leaves it unchecked.
                if (jposDev.getErrorReportingType() == MSR_ERT_TRACK) {
                    chkboxErrorRep.setSelected(true);
                } else {
                    chkboxErrorRep.setSelected(false);
                }
            } catch (JposException je) {
                chkboxErrorRep.setSelected(false);
            }
            try {
                decode = jposDev.getDecodeData();
                chkboxDecodeData.setSelected(decode);
            } catch (JposException je) {
                chkboxDecodeData.setSelected(false);
            }
            try {
                chkboxParseDecodeData.setSelected(jposDev.getParseDecodeData());
            } catch (JposException je) {
                chkboxParseDecodeData.setSelected(false);
            }
            try {
                chkboxTransmitSentinels.setSelected(jposDev.getTransmitSentinels());
            } catch (JposException je) {
                chkboxTransmitSentinels.setSelected(false);
            }
            try {
                chkboxCapISO.setSelected(jposDev.getCapISO());
            } catch (JposException je) {
                chkboxCapISO.setSelected(false);
            }
            try {
                chkboxCapJISOne.setSelected(jposDev.getCapJISOne());
            } catch (JposException je) {
                chkboxCapJISOne.setSelected(false);
            }
            try {
                chkboxCapJISTwo.setSelected(jposDev.getCapJISTwo());
            } catch (JposException je) {
                chkboxCapJISTwo.setSelected(false);
            }
            try {
                chkboxCapTransmitSentinels.setSelected(jposDev.getCapTransmitSentinels());
            } catch (JposException je) {
                chkboxCapTransmitSentinels.setSelected(false);
            }
            // Decoded fields. A failed getter shows ???, and a null string from the service clears
            // the field, because setText treats null as empty.
            try {
                txtfieldAccountNumber.setText(jposDev.getAccountNumber());
            } catch (JposException je) {
                txtfieldAccountNumber.setText("???");
            }
            try {
                txtfieldMiddleInitial.setText(jposDev.getMiddleInitial());
            } catch (JposException je) {
                txtfieldMiddleInitial.setText("???");
            }
            try {
                txtfieldSuffix.setText(jposDev.getSuffix());
            } catch (JposException je) {
                txtfieldSuffix.setText("???");
            }
            try {
                txtfieldExpirationDate.setText(jposDev.getExpirationDate());
            } catch (JposException je) {
                txtfieldExpirationDate.setText("???");
            }
            try {
                txtfieldFirstName.setText(jposDev.getFirstName());
            } catch (JposException je) {
                txtfieldFirstName.setText("???");
            }
            try {
                txtfieldServiceCode.setText(jposDev.getServiceCode());
            } catch (JposException je) {
                txtfieldServiceCode.setText("???");
            }
            try {
                txtfieldSurName.setText(jposDev.getSurname());
            } catch (JposException je) {
                txtfieldSurName.setText("???");
            }
            try {
                txtfieldTitle.setText(jposDev.getTitle());
            } catch (JposException je) {
                txtfieldTitle.setText("???");
            }
            // With decoding on, the track bytes are turned into text using the platform charset,
            // and a null array shows as empty. With decoding off, they are shown as hex; for
            // example, bytes 0x0A and 0xFF show as "0a ff ".
            if (decode) {
                try {
                    byte[] trackData = jposDev.getTrack1Data();
                    txtfieldTrack1Data.setText(trackData == null ? "" : new String(trackData));
                } catch (JposException je) {
                    txtfieldTrack1Data.setText("???");
                }
                try {
                    byte[] trackData = jposDev.getTrack2Data();
                    txtfieldTrack2Data.setText(trackData == null ? "" : new String(trackData));
                } catch (JposException je) {
                    txtfieldTrack2Data.setText("???");
                }
                try {
                    byte[] trackData = jposDev.getTrack3Data();
                    txtfieldTrack3Data.setText(trackData == null ? "" : new String(trackData));
                } catch (JposException je) {
                    txtfieldTrack3Data.setText("???");
                }
                try {
                    byte[] trackData = jposDev.getTrack4Data();
                    txtfieldTrack4Data.setText(trackData == null ? "" : new String(trackData));
                } catch (JposException je) {
                    txtfieldTrack4Data.setText("???");
                }
            }
            else {
                try {
                    txtfieldTrack1Data.setText(ByteArrToHexString(jposDev.getTrack1Data()));
                } catch (JposException je) {
                    txtfieldTrack1Data.setText("???");
                }
                try {
                    txtfieldTrack2Data.setText(ByteArrToHexString(jposDev.getTrack2Data()));
                } catch (JposException je) {
                    txtfieldTrack2Data.setText("???");
                }
                try {
                    txtfieldTrack3Data.setText(ByteArrToHexString(jposDev.getTrack3Data()));
                } catch (JposException je) {
                    txtfieldTrack3Data.setText("???");
                }
                try {
                    txtfieldTrack4Data.setText(ByteArrToHexString(jposDev.getTrack4Data()));
                } catch (JposException je) {
                    txtfieldTrack4Data.setText("???");
                }
            }
            // Discretionary data is always shown as hex, whatever DecodeData says.
            try {
                txtfieldTrack1DisData.setText(ByteArrToHexString(jposDev.getTrack1DiscretionaryData()));
            } catch (JposException je) {
                txtfieldTrack1DisData.setText("???");
            }
            try {
                txtfieldTrack2DisData.setText(ByteArrToHexString(jposDev.getTrack2DiscretionaryData()));
            } catch (JposException je) {
                txtfieldTrack2DisData.setText("???");
            }
            // Write-track properties exist only from service version 1.10. On an older service,
            // the write, authentication and encryption groups are greyed instead of queried.
            if (this.dsVersionSuperiorTo1010) {
                try {
                    int capWritableTracks = jposDev.getCapWritableTracks();
                    // CapWritableTracks is a track mask of the same form as TracksToRead, so it is
                    // described with the same lookup key.
                    txtfieldCapWritableTracks
                            .setText(JposConstDescriptionHelper.getMSRConstDescription("tracksToRead", capWritableTracks));
                } catch (JposException je) {
                    txtfieldCapWritableTracks.setText("???");
                }
                panelWriteTracks.setBackground(activeColorPanel);
                buttonWriteTracks.setBackground(activeColorButton);
                // Authentication, encryption and card-type properties need version 1.12. Between
                // 1.10 and 1.12 only the authentication and encryption groups go grey, while write
                // tracks stay active.
                if (this.dsVersionSuperiorTo1012) {
                    try {
                        int capDA = jposDev.getCapDeviceAuthentication();
                        txtfieldCapDeviceAuthentication.setText(JposConstDescriptionHelper
                                .getMSRConstDescription("deviceAuthentication", capDA));
                    } catch (JposException je) {
                        txtfieldCapDeviceAuthentication.setText("???");
                    }
                    try {
                        int daProtocol = jposDev.getDeviceAuthenticationProtocol();
                        txtfieldDeviceAuthenticationProtocol.setText(JposConstDescriptionHelper
                                .getMSRConstDescription("authenticationProtocol", daProtocol));
                    } catch (JposException je) {
                        txtfieldDeviceAuthenticationProtocol.setText("???");
                    }
                    try {
                        int dataEncryption = jposDev.getCapDataEncryption();
                        txtfieldCapDataEncryption.setText(JposConstDescriptionHelper.getMSRConstDescription(
                                "dataEncryption", dataEncryption));
                    } catch (JposException je) {
                        txtfieldCapDataEncryption.setText("???");
                    }
                    try {
                        txtfieldTrack1EncryptedData.setText(ByteArrToHexString(jposDev.getTrack1EncryptedData()));
                    } catch (JposException je) {
                        txtfieldTrack1EncryptedData.setText("???");
                    }
                    try {
                        txtfieldTrack2EncryptedData.setText(ByteArrToHexString(jposDev.getTrack2EncryptedData()));
                    } catch (JposException je) {
                        txtfieldTrack2EncryptedData.setText("???");
                    }
                    try {
                        txtfieldTrack3EncryptedData.setText(ByteArrToHexString(jposDev.getTrack3EncryptedData()));
                    } catch (JposException je) {
                        txtfieldTrack3EncryptedData.setText("???");
                    }
                    try {
                        txtfieldTrack4EncryptedData.setText(ByteArrToHexString(jposDev.getTrack4EncryptedData()));
                    } catch (JposException je) {
                        txtfieldTrack4EncryptedData.setText("???");
                    }
                    try {
                        // Lengths are ints, turned into text by concatenating them with an empty
                        // string.
                        txtfieldTrack1EncryptedDataLength.setText("" + jposDev.getTrack1EncryptedDataLength());
                    } catch (JposException je) {
                        txtfieldTrack1EncryptedDataLength.setText("???");
                    }
                    try {
                        txtfieldTrack2EncryptedDataLength.setText("" + jposDev.getTrack2EncryptedDataLength());
                    } catch (JposException je) {
                        txtfieldTrack2EncryptedDataLength.setText("???");
                    }
                    try {
                        txtfieldTrack3EncryptedDataLength.setText("" + jposDev.getTrack3EncryptedDataLength());
                    } catch (JposException je) {
                        txtfieldTrack3EncryptedDataLength.setText("???");
                    }
                    try {
                        txtfieldTrack4EncryptedDataLength.setText("" + jposDev.getTrack4EncryptedDataLength());
                    } catch (JposException je) {
                        txtfieldTrack4EncryptedDataLength.setText("???");
                    }
                    // The combo is set only when the device value differs. setSelectedItem fires
                    // the combo's action listener, and after its first event that listener calls
                    // setWriteCardType, so an unconditional set would write to the device on every
                    // refresh. A failed read keeps the current selection.
                    try {
                        String selectedWriteCardType = "" + cmbWriteCardType.getSelectedItem();
                        String writeCardType = jposDev.getWriteCardType();
                        if (selectedWriteCardType.compareTo(writeCardType) != 0) {
                            cmbWriteCardType.setSelectedItem(writeCardType);
                        }
                    } catch (JposException je) {
                    }

                    buttonAuthenticateDevice.setBackground(activeColorButton);
                    buttonDeauthenticateDevice.setBackground(activeColorButton);
                    buttonRetrieveDAData.setBackground(activeColorButton);
                    panelDeviceAuthentication.setBackground(activeColorPanel);
                    buttonSetDataEncryptionAlgorithm.setBackground(activeColorButton);
                    buttonUpdateKey.setBackground(activeColorButton);
                    panelDataEncryption.setBackground(activeColorPanel);
                    panelWriteTracks.setBackground(activeColorPanel);
                    buttonWriteTracks.setBackground(activeColorButton);
                } else {
                    buttonAuthenticateDevice.setBackground(inactiveColorButton);
                    buttonDeauthenticateDevice.setBackground(inactiveColorButton);
                    buttonRetrieveDAData.setBackground(inactiveColorButton);
                    panelDeviceAuthentication.setBackground(inactiveColorPanel);
                    buttonSetDataEncryptionAlgorithm.setBackground(inactiveColorButton);
                    buttonUpdateKey.setBackground(inactiveColorButton);
                    panelDataEncryption.setBackground(inactiveColorPanel);
                }
            } else {
                buttonAuthenticateDevice.setBackground(inactiveColorButton);
                buttonDeauthenticateDevice.setBackground(inactiveColorButton);
                buttonRetrieveDAData.setBackground(inactiveColorButton);
                panelDeviceAuthentication.setBackground(inactiveColorPanel);
                buttonSetDataEncryptionAlgorithm.setBackground(inactiveColorButton);
                buttonUpdateKey.setBackground(inactiveColorButton);
                panelDataEncryption.setBackground(inactiveColorPanel);
                panelWriteTracks.setBackground(inactiveColorPanel);
                buttonWriteTracks.setBackground(inactiveColorButton);
            }
            // DataEncryptionAlgorithm is read only while the device is claimed and the service is
            // 1.12 or later. Each such refresh overwrites whatever the user has typed into that
            // editable field.
            if (isClaimed && dsVersionSuperiorTo1012) {
                try {
                    txtfieldDataEncryptionAlgorithm.setText("" + jposDev.getDataEncryptionAlgorithm());
                } catch (JposException je) {
                    txtfieldDataEncryptionAlgorithm.setText("???");
                }
            }
            // These reads need an enabled device and version 1.10. On 1.12 or later,
            // DeviceAuthenticated is read as well.
            if (isEnabled && dsVersionSuperiorTo1010) {
                try {
                    txtfieldEncodingMaxLength.setText("" + jposDev.getEncodingMaxLength());
                } catch (JposException je) {
                    txtfieldEncodingMaxLength.setText("???");
                }
                try {
                    // The combo index equals the mask value, because items 0 to 15 were added in
                    // order. Setting the index fires cmb_TracksToWrite, which finds that the
                    // device already holds that value and writes nothing.
                    int selectedTracksToWrite = cmbTracksToWrite.getSelectedIndex();
                    int tracksToWrite = jposDev.getTracksToWrite();
                    if (selectedTracksToWrite != tracksToWrite) {
                        cmbTracksToWrite.setSelectedIndex(tracksToWrite);
                    }
                } catch (JposException je) {
                }
                if (this.dsVersionSuperiorTo1012) {
                    try {
                        txtfieldDeviceAuthenticated.setText("" + jposDev.getDeviceAuthenticated());
                    } catch (JposException je) {
                        txtfieldDeviceAuthenticated.setText("???");
                    }
                }
            }
        }
        inRefresh--;
    }

    /**
     * Prepares the GUI after an open. It resets the event counters, selects tracks 1, 2 and 3,
     * turns ContinueInput on, and asks the service for its directIO command list. It then resets
     * the expert panel and finally reads the service version that gates the newer feature groups.
     */
    @Override
    public void doActionOpen() {
        numberOfStatusUpdateEvents = 0;
        numberOfDataEvents = 0;
        numberOfErrorEvents = 0;

        // Index 7 is the mask 1+2+4, that is, tracks 1 to 3. setSelectedIndex fires
        // cmb_TracksToRead, which writes 7 to the device only if the device holds another value.
        cmbTracksToRead.setSelectedIndex(7);
        ContinueInput = true;
        chkboxContinueInput.setSelected(true);

        try {
            // Command 999 is sent with a two-slot array. The code expects int IDs in slot 0 and
            // matching String descriptions in slot 1, read in parallel by index. Any other shape,
            // or a JposException, is logged as "no commands available" and leaves the combo as it
            // was.
            Object[] object = new Object[2];
            jposDev.directIO(999, null, object);
            if (object[0] instanceof int[] && object[1] instanceof String[]) {
                if ((object[0] != null) && (object[1] != null)) {
                    int[] cmdIDList = (int[]) object[0];
                    String[] cmdDescList = (String[]) object[1];
                    // Clearing and filling the combo fires cmb_DirectIOSelection while
                    // commandsList still holds the previous list or null. The explicit call after
                    // the copy then syncs the fields with the new list.
                    cmbDirectIOCmd.removeAllItems();
                    for (int i = 0; i < cmdIDList.length; i++) {
                        cmbDirectIOCmd.addItem("" + cmdIDList[i] + " - " + cmdDescList[i]);
                        out.write("Command " + cmdIDList[i] + ": " + cmdDescList[i]);
                    }
                    out.write("Read " + cmdIDList.length + " Direct IO Commands");
                    if (cmdIDList.length > 0) {
                        // Shows the first command's ID, matching the combo's default first item.
                        // An empty list leaves the field empty, and btn_directIO then sends
                        // command 0.
                        txtfieldDirectIOCmdNumber.setText("" + cmdIDList[0]);
                    } else {
                        txtfieldDirectIOCmdNumber.setText("");
                    }
                    // Keeps its own copy of the IDs for cmb_DirectIOSelection to index into.
                    commandsList = new int[cmdIDList.length];
                    System.arraycopy(cmdIDList, 0, commandsList, 0, cmdIDList.length);
                    cmb_DirectIOSelection();
                } else {
                    out.write("No directIO commands available");
                }
            } else {
                out.write("No directIO commands available");
            }
        } catch (JposException je) {
            out.write("No directIO commands available");
        }
        panelExpertDirectIO.initDirectIO();

        try {
            // With the version encoding, 1.12.3 gives 1012003 and sets both flags, while 1.11.0
            // gives 1011000 and sets only the first. If the read fails, both flags keep their
            // previous values, which are false after a close or on the first open.
            int dsVersion = jposDev.getDeviceServiceVersion();
            this.dsVersionSuperiorTo1010 = (dsVersion >= 1010000);
            this.dsVersionSuperiorTo1012 = (dsVersion >= 1012000);
        } catch (JposException je) {
            out.writeError("getDeviceServiceVersion", je);
        }
    }

    /**
     * Claim, release and enable need no MSR-specific GUI step, so this and the next two hooks are
     * empty.
     */
    @Override
    public void doActionClaim() {
    }

    @Override
    public void doActionRelease() {
    }

    @Override
    public void doActionSetDeviceEnabled(boolean enable) {
    }

    /**
     * Undoes what doActionOpen set up. It forgets the command list, empties and hides the directIO
     * inputs, and clears both version flags until the next open reads them again.
     */
    @Override
    public void doActionClose() {
        commandsList = null;
        // removeAllItems fires cmb_DirectIOSelection, which returns at once because commandsList
        // was set to null just before.
        cmbDirectIOCmd.removeAllItems();
        txtfieldDirectIOData.setText("");
        txtfieldDirectIOCmdNumber.setText("");
        txtAreaDirectIOResponse.setText("");
        txtfieldDirectIOCmdTimeout.setText("");
        labelDirectIOCmdTimeout.setVisible(false);
        txtfieldDirectIOCmdTimeout.setVisible(false);
        labelDirectIOICM330_LEDBlinkFreq.setVisible(false);
        cmbDirectIOICM330_LEDBlinkFreq.setVisible(false);
        this.dsVersionSuperiorTo1010 = false;
        this.dsVersionSuperiorTo1012 = false;
     }

    @Override
    public void doActionClearOutput() {
    }

    @Override
    public void doActionClearInput() {
    }

    /**
     * Empties the track data, discretionary data and decoded-name fields. The encrypted track
     * fields keep their text until the next refresh reads them.
     */
    @Override
    public void doActionClearInputProperties() {
        txtfieldTrack1Data.setText("");
        txtfieldTrack1DisData.setText("");
        txtfieldTrack2Data.setText("");
        txtfieldTrack2DisData.setText("");
        txtfieldTrack3Data.setText("");
        txtfieldTrack4Data.setText("");
        txtfieldAccountNumber.setText("");
        txtfieldExpirationDate.setText("");
        txtfieldServiceCode.setText("");
        txtfieldTitle.setText("");
        txtfieldSurName.setText("");
        txtfieldFirstName.setText("");
        txtfieldMiddleInitial.setText("");
        txtfieldSuffix.setText("");
    }


    /**
     * Logs every MSR property as a name and value line. Each getter has its own try, so a failure
     * logs that getter's error and the list goes on. The version flags from the last open decide
     * whether the 1.10 and 1.12 properties are queried at all.
     */
    @Override
    public void doGetSpecificProperties() {
        try {
            out.write("  CapISO                 :  " + jposDev.getCapISO());
        } catch (JposException je) {
            out.writeError("getCapISO", je);
        }
        try {
            out.write("  CapJISOne              :  " + jposDev.getCapJISOne());
        } catch (JposException je) {
            out.writeError("getCapJISOne", je);
        }
        try {
            out.write("  CapJISTwo              :  " + jposDev.getCapJISTwo());
        } catch (JposException je) {
            out.writeError("getCapJISTwo", je);
        }
        try {
            out.write("  CapTransmitSentinels   :  " + jposDev.getCapTransmitSentinels());
        } catch (JposException je) {
            out.writeError("getCapTransmitSentinels", je);
        }
        try {
            out.write("  AccountNumber          :  " + jposDev.getAccountNumber());
        } catch (JposException je) {
            out.writeError("getAccountNumber", je);
        }
        try {
            out.write("  DecodeData             :  " + jposDev.getDecodeData());
        } catch (JposException je) {
            out.writeError("getDecodeData", je);
        }
        try {
            // value is assigned inside the argument list. Java evaluates the concatenation from
            // left to right, so value already holds the device value when " (" + value is
            // appended, giving for example "<description> (1)".
            int value;
            out.write("  ErrorReportingType     :  "
                    + JposConstDescriptionHelper.getMSRConstDescription("errorReportingType",
                            value = jposDev.getErrorReportingType()) + " (" + value + ")");
        } catch (JposException je) {
            out.writeError("getErrorReportingType", je);
        }
        try {
            out.write("  ExpirationDate         :  " + jposDev.getExpirationDate());
        } catch (JposException je) {
            out.writeError("getExpirationDate", je);
        }
        try {
            out.write("  FirstName              :  " + jposDev.getFirstName());
        } catch (JposException je) {
            out.writeError("getFirstName", je);
        }
        try {
            out.write("  MiddleInitial          :  " + jposDev.getMiddleInitial());
        } catch (JposException je) {
            out.writeError("getMiddleInitial", je);
        }
        try {
            out.write("  ParseDecodeData        :  " + jposDev.getParseDecodeData());
        } catch (JposException je) {
            out.writeError("getParseDecodeData", je);
        }
        try {
            out.write("  ServiceCode            :  " + jposDev.getServiceCode());
        } catch (JposException je) {
            out.writeError("getServiceCode", je);
        }
        try {
            out.write("  Suffix                 :  " + jposDev.getSuffix());
        } catch (JposException je) {
            out.writeError("getSuffix", je);
        }
        try {
            out.write("  Surname                :  " + jposDev.getSurname());
        } catch (JposException je) {
            out.writeError("getSurname", je);
        }
        try {
            out.write("  Title                  :  " + jposDev.getTitle());
        } catch (JposException je) {
            out.writeError("getTitle", je);
        }
        try {
            out.write("  Track1Data             :  " + jposDev.getTrack1Data());
        } catch (JposException je) {
            out.writeError("getTrack1Data", je);
        }
        try {
            out.write("  Track1DiscretionaryData:  " + jposDev.getTrack1DiscretionaryData());
        } catch (JposException je) {
            out.writeError("getTrack1DiscretionaryData", je);
        }
        try {
            out.write("  Track2Data             :  " + jposDev.getTrack2Data());
        } catch (JposException je) {
            out.writeError("getTrack2Data", je);
        }
        try {
            out.write("  Track2DiscretionaryData:  " + jposDev.getTrack2DiscretionaryData());
        } catch (JposException je) {
            out.writeError("getTrack2DiscretionaryData", je);
        }
        try {
            out.write("  Track3Data             :  " + jposDev.getTrack3Data());
        } catch (JposException je) {
            out.writeError("getTrack3Data", je);
        }
        try {
            out.write("  Track4Data             :  " + jposDev.getTrack4Data());
        } catch (JposException je) {
            out.writeError("getTrack4Data", je);
        }
        try {
            int value;
            out.write("  TracksToRead           :  "
                    + JposConstDescriptionHelper.getMSRConstDescription("tracksToRead", value = jposDev
                            .getTracksToRead()) + " (" + value + ")");
        } catch (JposException je) {
            out.writeError("getTracksToRead", je);
        }
        try {
            out.write("  TrasmitSentinels       :  " + jposDev.getTransmitSentinels());
        } catch (JposException je) {
            out.writeError("getTransmitSentinels", je);
        }
        if (this.dsVersionSuperiorTo1010) {
            try {
                int value;
                out.write("  CapWritableTracks      :  "
                        + JposConstDescriptionHelper.getMSRConstDescription("tracksToRead", value = jposDev
                                .getCapWritableTracks()) + " (" + value + ")");
            } catch (JposException je) {
                out.writeError("getCapWritableTracks", je);
            }
            try {
                out.write("  EncodingMaxLength      :  " + jposDev.getEncodingMaxLength());
            } catch (JposException je) {
                out.writeError("getEncodingMaxLength", je);
            }
            try {
                int value;
                out.write("  TracksToWrite          :  "
                        + JposConstDescriptionHelper.getMSRConstDescription("tracksToRead", value = jposDev
                                .getTracksToWrite()) + " (" + value + ")");
            } catch (JposException je) {
                out.writeError("getTracksToWrite", je);
            }
            if (this.dsVersionSuperiorTo1012) {
                try {
                    out.write("  CapCardAuthentication  :  " + jposDev.getCapCardAuthentication());
                } catch (JposException je) {
                    out.writeError("getCapCardAuthentication", je);
                }
                try {
                    int value;
                    out.write("  CapDataEncryption      :  "
                            + JposConstDescriptionHelper.getMSRConstDescription("dataEncryption", value = jposDev
                                    .getCapDataEncryption()) + " (" + value + ")");
                } catch (JposException je) {
                    out.writeError("getCapDataEncryption", je);
                }
                try {
                    int value;
                    out.write("  CapDeviceAuthentication:  "
                            + JposConstDescriptionHelper.getMSRConstDescription("deviceAuthentication", value = jposDev
                                    .getCapDeviceAuthentication()) + " (" + value + ")");
                } catch (JposException je) {
                    out.writeError("getCapDeviceAuthentication", je);
                }
                try {
                    out.write("  CapTrackDataMasking    :  " + jposDev.getCapTrackDataMasking());
                } catch (JposException je) {
                    out.writeError("getCapTrackDataMasking", je);
                }
                try {
                    out.write("  AdditionalSecurityInformation :  " + jposDev.getAdditionalSecurityInformation());
                } catch (JposException je) {
                    out.writeError("getAdditionalSecurityInformation", je);
                }
                try {
                    out.write("  CardAuthenticationData :  " + jposDev.getCardAuthenticationData());
                } catch (JposException je) {
                    out.writeError("getCardAuthenticationData", je);
                }
                try {
                    out.write("  CardAuthenticationDataLength  :  " + jposDev.getCardAuthenticationDataLength());
                } catch (JposException je) {
                    out.writeError("getCardAuthenticationDataLength", je);
                }
                try {
                    out.write("  CardPropertyList       :  " + jposDev.getCardPropertyList());
                } catch (JposException je) {
                    out.writeError("getCardPropertyList", je);
                }
                try {
                    out.write("  CardType               :  " + jposDev.getCardType());
                } catch (JposException je) {
                    out.writeError("getCardType", je);
                }
                try {
                    out.write("  CardTypeList           :  " + jposDev.getCardTypeList());
                } catch (JposException je) {
                    out.writeError("getCardTypeList", je);
                }
                try {
                    int value;
                    out.write("  DeviceAuthenticationProtocol:  "
                            + JposConstDescriptionHelper.getMSRConstDescription("authenticationProtocol", value = jposDev
                                    .getDeviceAuthenticationProtocol()) + " (" + value + ")");
                } catch (JposException je) {
                    out.writeError("getDeviceAuthenticationProtocol", je);
                }
                try {
                    out.write("  Track1EncryptedData    :  " + jposDev.getTrack1EncryptedData());
                } catch (JposException je) {
                    out.writeError("getTrack1EncryptedData", je);
                }
                try {
                    out.write("  Track1EncryptedDataLength:  " + jposDev.getTrack1EncryptedDataLength());
                } catch (JposException je) {
                    out.writeError("getTrack1EncryptedDataLength", je);
                }
                try {
                    out.write("  Track2EncryptedData    :  " + jposDev.getTrack2EncryptedData());
                } catch (JposException je) {
                    out.writeError("getTrack2EncryptedData", je);
                }
                try {
                    out.write("  Track2EncryptedDataLength:  " + jposDev.getTrack2EncryptedDataLength());
                } catch (JposException je) {
                    out.writeError("getTrack2EncryptedDataLength", je);
                }
                try {
                    out.write("  Track3EncryptedData    :  " + jposDev.getTrack3EncryptedData());
                } catch (JposException je) {
                    out.writeError("getTrack3EncryptedData", je);
                }
                try {
                    out.write("  Track3EncryptedDataLength:  " + jposDev.getTrack3EncryptedDataLength());
                } catch (JposException je) {
                    out.writeError("getTrack3EncryptedDataLength", je);
                }
                try {
                    out.write("  Track4EncryptedData    :  " + jposDev.getTrack4EncryptedData());
                } catch (JposException je) {
                    out.writeError("getTrack4EncryptedData", je);
                }
                try {
                    out.write("  Track4EncryptedDataLength:  " + jposDev.getTrack4EncryptedDataLength());
                } catch (JposException je) {
                    out.writeError("getTrack4EncryptedDataLength", je);
                }
                try {
                    out.write("  WriteCardType          :  " + jposDev.getWriteCardType());
                } catch (JposException je) {
                    out.writeError("getWriteCardType", je);
                }
                try {
                    int value;
                    out.write("  DataEncryptionAlgorithm:  "
                            + JposConstDescriptionHelper.getMSRConstDescription("dataEncryption", value = jposDev
                                    .getDataEncryptionAlgorithm()) + " (" + value + ")");
                } catch (JposException je) {
                    out.writeError("getDataEncryptionAlgoritm", je);
                }
                try {
                    out.write("  DeviceAuthenticated    :  " + jposDev.getDeviceAuthenticated());

                } catch (JposException je) {
                    out.writeError("getDeviceAuthenticated", je);
                }
            }
        }
    }

    /**
     * Creates every widget, binds its handler, then registers this object for device events. Call
     * it once before any refresh, because the refresh and the handlers use the widget fields
     * without null checks. In simple test mode it builds only the simple test GUI and returns
     * early, so the full-mode widget fields stay null.
     */
    public void build() {
        JTabbedPane theTab = null;
        JButton B = null;
        JPanel p1 = null;
        // jListe shows the log. It uses the model field so Clear List can empty it.
        jListe = new JList(model);

        MonospacedFontsNames = new Vector();
        MonospacedFontsNames.add("Courier New");
        MonospacedFontsNames.add("Monospace");
        MonospacedFontsNames.add("Monospaced");
        // Installed families are scanned in the order the environment returns them, and the first
        // one in the preferred list wins, so the order of that list does not rank the names. With
        // none of them installed, Courier is used.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontNames = ge.getAvailableFontFamilyNames();
        chosenFont = "Courier";
        for (int i = 0; i < fontNames.length; i++) {
            if (MonospacedFontsNames.contains(fontNames[i])) {
                chosenFont = fontNames[i];
                break;
            }
        }

        // Simple test mode fills the applet with the simple test GUI only. out is still null at
        // this point, so null is what the harness receives as its writer.
        if (simpleTestMode) {
            simpleTest = new MSRSimpleTest();
            setLayout(new WeightGridLayoutS(1, 1));
            add(simpleTest.setupGUI(FatherFrame, "MSR", outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");
            commonTest.setMessageWriter(out);
            B = simpleTest.getExitButton();
            // The simple test's exit button takes the same path as Exit program, posting a
            // window-closing event to the hosting frame.
            B.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    btnExitDone();
                }
            });
            // With autorun, the simple test loops on its own thread. The loop has no exit
            // condition, so it runs until the process ends.
            if (autorun) {
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        while (true) {
                            simpleTest.doTest();
                        }
                    }
                });
                t.start();
            }
            return;
        }


        // Log writer over jListe. It must exist before the tooltip lookups below, which all go
        // through out.
        out = new MessageWriterJpos(jListe, null, "MSR");

        commonTest.setMessageWriter(out);

        theTab = new JTabbedPane();

        theTab.add("common methods", commonTest.buildCommon());

        JPanel p = new JPanel(new WeightGridLayoutS(4, 10));



        B = new JButton("Clear List");

        // The default backgrounds of a fresh panel and button become the active colours that the
        // refresh restores after greying a group.
        activeColorPanel = p.getBackground();

        activeColorButton = B.getBackground();
        B.setForeground(CommonTest.nonJposButtonsColor);
        p.add(B, "x=0 y=0 xs=1 ys=2 ia=5");
        B.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btnClearListDone();
            }
        });

        B = new JButton("About");
        B.setForeground(CommonTest.nonJposButtonsColor);
        p.add(B, "x=1 y=0");
        // Without a hosting frame there is no window to show the dialog on or to close, so the
        // button is disabled and its handler returns early.
        if (FatherFrame == null)
            B.setEnabled(false);
        B.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btnAboutDone();
            }
        });

        JButton buttonOutputTo = new JButton("Output To...");
        buttonOutputTo.setForeground(CommonTest.nonJposButtonsColor);
        p.add(buttonOutputTo, "x=2 y=0");
        buttonOutputTo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btnOutputToDone();
            }
        });

        B = new JButton("Exit program");
        B.setForeground(CommonTest.nonJposButtonsColor);
        p.add(B, "x=3 y=0");
        if (FatherFrame == null)
            B.setEnabled(false);
        B.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btnExitDone();
            }
        });

        jListe.setFont(new Font(chosenFont, Font.BOLD, 12));
        scrListe = new JScrollPane(jListe, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        p.add(scrListe, "x=0 y=2 xs=4 ys=8");

        // Vertical split with the tabs on top and the log and utility buttons below. The minimum
        // sizes keep both parts visible when the divider moves.
        JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab, p);
        theTab.setMinimumSize(new Dimension(400, 300));
        p.setMinimumSize(new Dimension(400, 200));
        splp.setContinuousLayout(true);
        splp.resetToPreferredSizes();

        setLayout(new WeightGridLayoutS(1, 1));
        this.add(splp, "x=0 y=0 xs=1 ys=1 ia=2");


        // Basics tab: track selection and input options in the left column, and raw and decoded
        // track views on the right.
        p1 = new JPanel(new WeightGridLayoutS(3, 7));
        p1.setBackground(Color.lightGray);
        theTab.add("MSR Basics", p1);

        panelTrackSelection = new JFramePanel(new WeightGridLayoutS(3, 2));
        panelTrackSelection.setTitle("Tracks selection");
        // TracksToRead is a bitmask; for example, 5 selects tracks 1 and 3.
        panelTrackSelection.add(new JLabel("track1=1, track2=2, track3=4"), "x=0 y=0 xs=3 ys=1 ia=2");
        panelTrackSelection.add(new JLabel("TracksToRead: "), "x=0 y=1 xs=2 ys=1 ia=2");
        cmbTracksToRead = new JComboBox();
        cmbTracksToRead.setToolTipText(out.getToolTipText("MSR.TracksToRead"));

        // Items are added as 0 to 15 in order, so the selected index is the mask value itself and
        // cmb_TracksToRead sends the index.
        for (int i = 0; i <= 15; i++) {
            cmbTracksToRead.addItem("" + i);
        }

        cmbTracksToRead.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                cmb_TracksToRead();
            }
        });
        panelTrackSelection.add(cmbTracksToRead, "x=2 y=1 xs=1 ys=1 ia=2");
        p1.add(panelTrackSelection, "x=0 y=0 xs=1 ys=2 ia=2");

        chkboxDecodeData = new JCheckBox("DecodeData");
        chkboxDecodeData.setToolTipText(out.getToolTipText("MSR.DecodeData"));
        chkboxDecodeData.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Each checkbox handler is called with the box's new state. The handler's refresh
                // then puts the box back to the device value if the set failed.
                chkbx_DecodeData(chkboxDecodeData.isSelected());
            }
        });
        p1.add(chkboxDecodeData, "x=0 y=2 xs=1 ys=1 ia=2");

        chkboxParseDecodeData = new JCheckBox("ParseDecodeData");
        chkboxParseDecodeData.setToolTipText(out.getToolTipText("MSR.ParseDecodeData"));
        chkboxParseDecodeData.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                chkbx_ParseDecodeData(chkboxParseDecodeData.isSelected());
            }
        });
        p1.add(chkboxParseDecodeData, "x=0 y=3 xs=1 ys=1 ia=2");

        chkboxTransmitSentinels = new JCheckBox("TransmitSentinels");
        chkboxTransmitSentinels.setToolTipText(out.getToolTipText("MSR.TransmitSentinels"));
        chkboxTransmitSentinels.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                chkbx_TransmitSentinels(chkboxTransmitSentinels.isSelected());
            }
        });
        p1.add(chkboxTransmitSentinels, "x=0 y=4 xs=1 ys=1 ia=2");

        // Unchecked means card-level reporting. chkbx_ErrorReportingType changes the label text
        // only after a successful set.
        chkboxErrorRep = new JCheckBox("ErrorReportingType (Card)", false);
        chkboxErrorRep.setToolTipText(out.getToolTipText("MSR.ErrorReportingType"));
        chkboxErrorRep.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                chkbx_ErrorReportingType(chkboxErrorRep.isSelected());
            }
        });
        p1.add(chkboxErrorRep, "x=0 y=5 xs=1 ys=1 ia=2");

        chkboxContinueInput = new JCheckBox("ContinueInput");
        chkboxContinueInput.setToolTipText(out.getToolTipText("MSR.ContinueInput"));
        chkboxContinueInput.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // ContinueInput is only local state that errorOccurred reads, so toggling it makes
                // no device call.
                ContinueInput = chkboxContinueInput.isSelected();
                out.write("ContinueInput was successfully set to " + ContinueInput);
                refreshFrameContent();
            }
        });
        p1.add(chkboxContinueInput, "x=0 y=6 xs=1 ys=1 ia=2");

        // Raw and decoded track views sit in their own nested tab pane inside the Basics tab.
        JTabbedPane trackDataTab = new JTabbedPane();

        panelTrackDataRaw = new JFramePanel(new WeightGridLayoutS(5, 8));
        panelTrackDataRaw.setTitle("TrackData - Raw (all READONLY;  modification has no effect)");

        chkboxCapISO = new JCheckBox("CapISO", false);
        // Capability boxes are disabled because they only display what the refresh reads.
        chkboxCapISO.setEnabled(false);
        chkboxCapISO.setToolTipText(out.getToolTipText("MSR.CapISO"));
        panelTrackDataRaw.add(chkboxCapISO, "x=0 y=0 xs=2 ys=1 ia=1");

        chkboxCapTransmitSentinels = new JCheckBox("CapTransSentinels", false);
        chkboxCapTransmitSentinels.setEnabled(false);
        chkboxCapTransmitSentinels.setToolTipText(out.getToolTipText("MSR.CapTransmitSentinels"));
        panelTrackDataRaw.add(chkboxCapTransmitSentinels, "x=0 y=1 xs=2 ys=1 ia=1");

        chkboxCapJISOne = new JCheckBox("CapJISOne", false);
        chkboxCapJISOne.setEnabled(false);
        chkboxCapJISOne.setToolTipText(out.getToolTipText("MSR.CapJISOne"));
        panelTrackDataRaw.add(chkboxCapJISOne, "x=3 y=0 xs=2 ys=1 ia=1");

        chkboxCapJISTwo = new JCheckBox("CapJISTwo", false);
        chkboxCapJISTwo.setEnabled(false);
        chkboxCapJISTwo.setToolTipText(out.getToolTipText("MSR.CapJISTwo"));
        panelTrackDataRaw.add(chkboxCapJISTwo, "x=3 y=1 xs=2 ys=1 ia=1");

        panelTrackDataRaw.add(new JLabel("Track1Data"), "x=0 y=2 xs=1 ys=1 ia=1");
        panelTrackDataRaw.add(new JLabel("Track1DiscretionaryData"), "x=0 y=3 xs=2 ys=1 ia=1");
        panelTrackDataRaw.add(new JLabel("Track2Data"), "x=0 y=4 xs=1 ys=1 ia=1");
        panelTrackDataRaw.add(new JLabel("Track2DiscretionaryData"), "x=0 y=5 xs=2 ys=1 ia=1");
        panelTrackDataRaw.add(new JLabel("Track3Data"), "x=0 y=6 xs=2 ys=1 ia=1");
        panelTrackDataRaw.add(new JLabel("Track4Data"), "x=0 y=7 xs=2 ys=1 ia=1");

        // Track fields are read-only views that the refresh fills as text or hex, depending on
        // DecodeData.
        txtfieldTrack1Data = new JTextField(5);
        txtfieldTrack1Data.setBackground(Color.white);
        txtfieldTrack1Data.setEditable(false);
        txtfieldTrack1Data.setToolTipText(out.getToolTipText("MSR.Track1Data"));
        panelTrackDataRaw.add(txtfieldTrack1Data, "x=1 y=2 xs=4 ys=1 ia=1");

        txtfieldTrack1DisData = new JTextField(5);
        txtfieldTrack1DisData.setEditable(false);
        txtfieldTrack1DisData.setBackground(Color.white);
        txtfieldTrack1DisData.setToolTipText(out.getToolTipText("MSR.Track1DiscretionaryData"));
        panelTrackDataRaw.add(txtfieldTrack1DisData, "x=2 y=3 xs=3 ys=1 ia=1");

        txtfieldTrack2Data = new JTextField(5);
        txtfieldTrack2Data.setEditable(false);
        txtfieldTrack2Data.setBackground(Color.white);
        txtfieldTrack2Data.setToolTipText(out.getToolTipText("MSR.Track2Data"));
        panelTrackDataRaw.add(txtfieldTrack2Data, "x=1 y=4 xs=4 ys=1 ia=1");

        txtfieldTrack2DisData = new JTextField(5);
        txtfieldTrack2DisData.setEditable(false);
        txtfieldTrack2DisData.setBackground(Color.white);
        txtfieldTrack2DisData.setToolTipText(out.getToolTipText("MSR.Track2DiscretionaryData"));
        panelTrackDataRaw.add(txtfieldTrack2DisData, "x=2 y=5 xs=3 ys=1 ia=1");

        txtfieldTrack3Data = new JTextField(5);
        txtfieldTrack3Data.setEditable(false);
        txtfieldTrack3Data.setBackground(Color.white);
        txtfieldTrack3Data.setToolTipText(out.getToolTipText("MSR.Track3Data"));
        panelTrackDataRaw.add(txtfieldTrack3Data, "x=1 y=6 xs=4 ys=1 ia=1");

        txtfieldTrack4Data = new JTextField(5);
        txtfieldTrack4Data.setEditable(false);
        txtfieldTrack4Data.setBackground(Color.white);
        txtfieldTrack4Data.setToolTipText(out.getToolTipText("MSR.Track4Data"));
        panelTrackDataRaw.add(txtfieldTrack4Data, "x=1 y=7 xs=4 ys=1 ia=1");

        panelTrackDataDecoded = new JFramePanel(new WeightGridLayoutS(3, 8));
        panelTrackDataDecoded.setTitle("TrackData - Decoded (all READONLY;  modification has no effect)");

        panelTrackDataDecoded.add(new JLabel("AccountNumber"), "x=0 y=0 xs=1 ys=1 ia=1");
        panelTrackDataDecoded.add(new JLabel("ExiprationDate"), "x=0 y=1 xs=1 ys=1 ia=1");
        panelTrackDataDecoded.add(new JLabel("ServiceCode"), "x=0 y=2 xs=1 ys=1 ia=1");
        panelTrackDataDecoded.add(new JLabel("Title"), "x=0 y=3 xs=1 ys=1 ia=1");
        panelTrackDataDecoded.add(new JLabel("SurName"), "x=0 y=4 xs=1 ys=1 ia=1");
        panelTrackDataDecoded.add(new JLabel("FirstName"), "x=0 y=5 xs=1 ys=1 ia=1");
        panelTrackDataDecoded.add(new JLabel("MiddleInitial"), "x=0 y=6 xs=1 ys=1 ia=1");
        panelTrackDataDecoded.add(new JLabel("Suffix"), "x=0 y=7 xs=1 ys=1 ia=1");

        txtfieldAccountNumber = new JTextField("", 50);
        txtfieldAccountNumber.setEditable(false);
        txtfieldAccountNumber.setBackground(Color.white);
        txtfieldAccountNumber.setToolTipText(out.getToolTipText("MSR.AccountNumber"));
        panelTrackDataDecoded.add(txtfieldAccountNumber, "x=1 y=0 xs=2 ys=1 ia=1");

        txtfieldExpirationDate = new JTextField("", 50);
        txtfieldExpirationDate.setEditable(false);
        txtfieldExpirationDate.setBackground(Color.white);
        txtfieldExpirationDate.setToolTipText(out.getToolTipText("MSR.ExpirationDate"));
        panelTrackDataDecoded.add(txtfieldExpirationDate, "x=1 y=1 xs=2 ys=1 ia=1");

        txtfieldServiceCode = new JTextField("", 50);
        txtfieldServiceCode.setEditable(false);
        txtfieldServiceCode.setBackground(Color.white);
        txtfieldServiceCode.setToolTipText(out.getToolTipText("MSR.ServiceCode"));
        panelTrackDataDecoded.add(txtfieldServiceCode, "x=1 y=2 xs=2 ys=1 ia=1");

        txtfieldTitle = new JTextField("", 50);
        txtfieldTitle.setEditable(false);
        txtfieldTitle.setBackground(Color.white);
        txtfieldTitle.setToolTipText(out.getToolTipText("MSR.Title"));
        panelTrackDataDecoded.add(txtfieldTitle, "x=1 y=3 xs=2 ys=1 ia=1");

        txtfieldSurName = new JTextField("", 50);
        txtfieldSurName.setEditable(false);
        txtfieldSurName.setBackground(Color.white);
        txtfieldSurName.setToolTipText(out.getToolTipText("MSR.Surname"));
        panelTrackDataDecoded.add(txtfieldSurName, "x=1 y=4 xs=2 ys=1 ia=1");

        txtfieldFirstName = new JTextField("", 50);
        txtfieldFirstName.setEditable(false);
        txtfieldFirstName.setBackground(Color.white);
        txtfieldFirstName.setToolTipText(out.getToolTipText("MSR.FirstName"));
        panelTrackDataDecoded.add(txtfieldFirstName, "x=1 y=5 xs=2 ys=1 ia=1");

        txtfieldMiddleInitial = new JTextField("", 50);
        txtfieldMiddleInitial.setEditable(false);
        txtfieldMiddleInitial.setBackground(Color.white);
        txtfieldMiddleInitial.setToolTipText(out.getToolTipText("MSR.MiddleInitial"));
        panelTrackDataDecoded.add(txtfieldMiddleInitial, "x=1 y=6 xs=2 ys=1 ia=1");

        txtfieldSuffix = new JTextField("", 50);
        txtfieldSuffix.setEditable(false);
        txtfieldSuffix.setBackground(Color.white);
        txtfieldSuffix.setToolTipText(out.getToolTipText("MSR.Suffix"));
        panelTrackDataDecoded.add(txtfieldSuffix, "x=1 y=7 xs=2 ys=1 ia=1");

        trackDataTab.add("Track Data - Raw", panelTrackDataRaw);
        trackDataTab.add("Track Data - Decoded", panelTrackDataDecoded);

        p1.add(trackDataTab, "x=1 y=0 xs=2 ys=7 ia=2");

        JTabbedPane methodsTabPane = new JTabbedPane();

        p1 = new JPanel(new WeightGridLayoutS(1, 1));
        p1.setBackground(Color.lightGray);
        theTab.add("MSR Methods", p1);

        // Device authentication group. The text area carries the challenge from
        // retrieveDeviceAuthenticationData and the response the user types back for authenticate
        // and deauthenticate.
        this.panelDeviceAuthentication = new JPanel(new WeightGridLayoutS(8, 5));
        this.txtfieldCapDeviceAuthentication = new JTextField(5);
        this.txtfieldCapDeviceAuthentication.setEditable(false);
        this.txtfieldCapDeviceAuthentication.setBackground(Color.white);
        this.txtfieldCapDeviceAuthentication.setToolTipText(out
                .getToolTipText("MSR.CapDeviceAuthentication"));
        JFramePanel p2 = new JFramePanel(new WeightGridLayoutS(1, 1));
        p2.setTitle("CapDeviceAuthentication (READONLY)");
        p2.add(txtfieldCapDeviceAuthentication, "x=0 y=0 xs=1 ys=1 ia=2");
        this.panelDeviceAuthentication.add(p2, "x=0 y=0 xs=4 ys=1 ia=2");
        this.txtfieldDeviceAuthenticated = new JTextField(5);
        this.txtfieldDeviceAuthenticated.setEditable(false);
        this.txtfieldDeviceAuthenticated.setBackground(Color.white);
        this.txtfieldDeviceAuthenticated
                .setToolTipText(out.getToolTipText("MSR.DeviceAuthenticated"));
        p2 = new JFramePanel(new WeightGridLayoutS(1, 1));
        p2.setTitle("DeviceAuthenticated (READONLY)");
        p2.add(txtfieldDeviceAuthenticated, "x=0 y=0 xs=1 ys=1 ia=2");
        this.panelDeviceAuthentication.add(p2, "x=4 y=0 xs=4 ys=1 ia=2");
        this.txtfieldDeviceAuthenticationProtocol = new JTextField(5);
        this.txtfieldDeviceAuthenticationProtocol.setEditable(false);
        this.txtfieldDeviceAuthenticationProtocol.setBackground(Color.white);
        this.txtfieldDeviceAuthenticationProtocol.setToolTipText(out
                .getToolTipText("MSR.DeviceAuthenticationProtocol"));
        p2 = new JFramePanel(new WeightGridLayoutS(1, 1));
        p2.setTitle("DeviceAuthenticationProtocol (READONLY)");
        p2.add(txtfieldDeviceAuthenticationProtocol, "x=0 y=0 xs=1 ys=1 ia=2");
        panelDeviceAuthentication.add(p2, "x=0 y=1 xs=8 ys=1 ia=2");
        panelDeviceAuthentication.add(
                new JLabel("<html><center>Challenge <br>/<br> response</center></html>"), "x=0 y=2 xs=1 ys=3 ia=1");
        // Word wrap and the monospaced font keep the long hex dump of a 512-byte challenge
        // readable.
        this.txtAreaAuthenticationBinary = new JTextArea();
        this.txtAreaAuthenticationBinary.setLineWrap(true);
        this.txtAreaAuthenticationBinary.setWrapStyleWord(true);
        this.txtAreaAuthenticationBinary.setFont(new Font(chosenFont, Font.PLAIN, 12));
        JScrollPane areaScrollPane = new JScrollPane(this.txtAreaAuthenticationBinary);
        areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.panelDeviceAuthentication.add(areaScrollPane, "x=1 y=2 xs=4 ys=3 ia=1");
        this.buttonRetrieveDAData = new JButton("retrieveDeviceAuthenticationData");
        this.buttonRetrieveDAData.setToolTipText(out
                .getToolTipText("MSR.retrieveDeviceAuthenticationData"));
        this.buttonRetrieveDAData.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btn_retrieveDeviceAuthenticationData();
            }
        });
        this.panelDeviceAuthentication.add(buttonRetrieveDAData, "x=5 y=2 xs=3 ys=1 ia=1");
        this.buttonAuthenticateDevice = new JButton("authenticateDevice");
        this.buttonAuthenticateDevice.setToolTipText(out
                .getToolTipText("MSR.authenticateDevice"));
        this.buttonAuthenticateDevice.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btn_authenticateDevice();
            }
        });
        this.panelDeviceAuthentication.add(buttonAuthenticateDevice, "x=5 y=3 xs=3 ys=1 ia=1");
        this.buttonDeauthenticateDevice = new JButton("deauthenticateDevice");
        this.buttonDeauthenticateDevice.setToolTipText(out
                .getToolTipText("MSR.deauthenticateDevice"));
        this.buttonDeauthenticateDevice.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btn_deAuthenticateDevice();
            }
        });
        this.panelDeviceAuthentication.add(buttonDeauthenticateDevice, "x=5 y=4 xs=3 ys=1 ia=1");

        methodsTabPane.add("Device Authentication", panelDeviceAuthentication);

        // Data encryption group. On 1.12 or later, the refresh fills the encrypted track data as
        // hex together with their lengths.
        this.panelDataEncryption = new JPanel(new WeightGridLayoutS(8, 10));
        panelDataEncryption.add(new JLabel("CapDataEncryption: "), "x=0 y=0 xs=2 ys=1 ia=1");
        this.txtfieldCapDataEncryption = new JTextField(5);
        this.txtfieldCapDataEncryption.setEditable(false);
        this.txtfieldCapDataEncryption.setBackground(Color.white);
        this.txtfieldCapDataEncryption.setToolTipText(out.getToolTipText("MSR.CapDataEncryption"));
        panelDataEncryption.add(txtfieldCapDataEncryption, "x=2 y=0 xs=6 ys=1 ia=1");
        p2 = new JFramePanel(new WeightGridLayoutS(8, 4));
        p2.setTitle("TrackData Encrypted (READONLY)");
        p2.add(new JLabel("Track1EncryptedData: "), "x=0 y=0 xs=2 ys=1 ia=1");
        this.txtfieldTrack1EncryptedData = new JTextField(5);
        this.txtfieldTrack1EncryptedData.setEditable(false);
        this.txtfieldTrack1EncryptedData.setBackground(Color.white);
        this.txtfieldTrack1EncryptedData.setToolTipText(out.getToolTipText("MSR.Track1EncryptedData"));
        p2.add(txtfieldTrack1EncryptedData, "x=2 y=0 xs=4 ys=1 ia=1");
        p2.add(new JLabel("Length: "), "x=6 y=0 xs=1 ys=1 ia=1");
        this.txtfieldTrack1EncryptedDataLength = new JTextField(5);
        this.txtfieldTrack1EncryptedDataLength.setEditable(false);
        this.txtfieldTrack1EncryptedDataLength.setBackground(Color.white);
        this.txtfieldTrack1EncryptedDataLength.setToolTipText(out
                .getToolTipText("MSR.Track1EncryptedDataLength"));
        p2.add(txtfieldTrack1EncryptedDataLength, "x=7 y=0 xs=1 ys=1 ia=1");
        p2.add(new JLabel("Track2EncryptedData: "), "x=0 y=1 xs=2 ys=1 ia=1");
        this.txtfieldTrack2EncryptedData = new JTextField(5);
        this.txtfieldTrack2EncryptedData.setEditable(false);
        this.txtfieldTrack2EncryptedData.setBackground(Color.white);
        this.txtfieldTrack2EncryptedData.setToolTipText(out.getToolTipText("MSR.Track2EncryptedData"));
        p2.add(txtfieldTrack2EncryptedData, "x=2 y=1 xs=4 ys=1 ia=1");
        p2.add(new JLabel("Length: "), "x=6 y=1 xs=1 ys=1 ia=1");
        this.txtfieldTrack2EncryptedDataLength = new JTextField(5);
        this.txtfieldTrack2EncryptedDataLength.setEditable(false);
        this.txtfieldTrack2EncryptedDataLength.setBackground(Color.white);
        this.txtfieldTrack2EncryptedDataLength.setToolTipText(out
                .getToolTipText("MSR.Track2EncryptedDataLength"));
        p2.add(txtfieldTrack2EncryptedDataLength, "x=7 y=1 xs=1 ys=1 ia=1");
        p2.add(new JLabel("Track3EncryptedData: "), "x=0 y=2 xs=2 ys=1 ia=1");
        this.txtfieldTrack3EncryptedData = new JTextField(5);
        this.txtfieldTrack3EncryptedData.setEditable(false);
        this.txtfieldTrack3EncryptedData.setBackground(Color.white);
        this.txtfieldTrack3EncryptedData.setToolTipText(out.getToolTipText("MSR.Track3EncryptedData"));
        p2.add(txtfieldTrack3EncryptedData, "x=2 y=2 xs=4 ys=1 ia=1");
        p2.add(new JLabel("Length: "), "x=6 y=2 xs=1 ys=1 ia=1");
        this.txtfieldTrack3EncryptedDataLength = new JTextField(5);
        this.txtfieldTrack3EncryptedDataLength.setEditable(false);
        this.txtfieldTrack3EncryptedDataLength.setBackground(Color.white);
        this.txtfieldTrack3EncryptedDataLength.setToolTipText(out
                .getToolTipText("MSR.Track3EncryptedDataLength"));
        p2.add(txtfieldTrack3EncryptedDataLength, "x=7 y=2 xs=1 ys=1 ia=1");
        p2.add(new JLabel("Track4EncryptedData: "), "x=0 y=3 xs=2 ys=1 ia=1");
        this.txtfieldTrack4EncryptedData = new JTextField(5);
        this.txtfieldTrack4EncryptedData.setEditable(false);
        this.txtfieldTrack4EncryptedData.setBackground(Color.white);
        this.txtfieldTrack4EncryptedData.setToolTipText(out.getToolTipText("MSR.Track4EncryptedData"));
        p2.add(txtfieldTrack4EncryptedData, "x=2 y=3 xs=4 ys=1 ia=1");
        p2.add(new JLabel("Length: "), "x=6 y=3 xs=1 ys=1 ia=1");
        this.txtfieldTrack4EncryptedDataLength = new JTextField(5);
        this.txtfieldTrack4EncryptedDataLength.setEditable(false);
        this.txtfieldTrack4EncryptedDataLength.setBackground(Color.white);
        this.txtfieldTrack4EncryptedDataLength.setToolTipText(out
                .getToolTipText("MSR.Track4EncryptedDataLength"));
        p2.add(txtfieldTrack4EncryptedDataLength, "x=7 y=3 xs=1 ys=1 ia=1");
        panelDataEncryption.add(p2, "x=0 y=1 xs=8 ys=4 ia=2");
        p2 = new JFramePanel(new WeightGridLayoutS(8, 1));
        p2.setTitle("DataEncryptionAlgorithm");
        // Editable, unlike the neighbouring fields, because the user types the algorithm number
        // here for the set button.
        this.txtfieldDataEncryptionAlgorithm = new JTextField(5);
        this.txtfieldDataEncryptionAlgorithm.setToolTipText(out
                .getToolTipText("MSR.DataEncryptionAlgorithm"));
        p2.add(txtfieldDataEncryptionAlgorithm, "x=0 y=0 xs=5 ys=1 ia=1");
        this.buttonSetDataEncryptionAlgorithm = new JButton("setDataEncryptionAlgorithm");
        this.buttonSetDataEncryptionAlgorithm.setToolTipText(out
                .getToolTipText("MSR.DataEncryptionAlgorithm"));
        this.buttonSetDataEncryptionAlgorithm.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btn_setDataEncryptionAlgorithm();
            }
        });
        p2.add(buttonSetDataEncryptionAlgorithm, "x=5 y=0 xs=3 ys=1 ia=1");
        panelDataEncryption.add(p2, "x=0 y=5 xs=8 ys=2 ia=2");
        // updateKey sends the key and key name texts unchanged, without escape translation.
        JFramePanel panelUpdateKey = new JFramePanel(new WeightGridLayoutS(8, 2));
        panelUpdateKey.setTitle("updateKey");
        panelUpdateKey.add(new JLabel("key (HEX-ASCII): "), "x=0 y=0 xs=2 ys=1 ia=1");
        this.txtfieldKey = new JTextField(5);
        panelUpdateKey.add(txtfieldKey, "x=2 y=0 xs=4 ys=1 ia=1");
        panelUpdateKey.add(new JLabel("keyName: "), "x=0 y=1 xs=1 ys=1 ia=1");
        this.txtfieldKeyName = new JTextField(5);
        panelUpdateKey.add(txtfieldKeyName, "x=2 y=1 xs=4 ys=1 ia=1");
        this.buttonUpdateKey = new JButton("updateKey");
        this.buttonUpdateKey.setToolTipText(out.getToolTipText("MSR.updateKey"));
        this.buttonUpdateKey.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btn_updateKey();
            }
        });
        panelUpdateKey.add(buttonUpdateKey, "x=6 y=0 xs=2 ys=2 ia=1");
        panelDataEncryption.add(panelUpdateKey, "x=0 y=7 xs=8 ys=3 ia=1");

        methodsTabPane.add("Data Encryption", panelDataEncryption);

        panelWriteTracks = new JPanel(new WeightGridLayoutS(7, 8));
        panelWriteTracks.add(new JLabel("CapWritableTracks: "), "x=0 y=0 xs=2 ys=1 ia=1");
        this.txtfieldCapWritableTracks = new JTextField(5);
        this.txtfieldCapWritableTracks.setEditable(false);
        this.txtfieldCapWritableTracks.setBackground(Color.white);
        this.txtfieldCapWritableTracks.setToolTipText(out.getToolTipText("MSR.CapWritableTracks"));
        panelWriteTracks.add(txtfieldCapWritableTracks, "x=2 y=0 xs=2 ys=1 ia=1");
        panelWriteTracks.add(new JLabel("EncodingMaxLength: "), "x=0 y=1 xs=2 ys=1 ia=1");
        this.txtfieldEncodingMaxLength = new JTextField(5);
        this.txtfieldEncodingMaxLength.setEditable(false);
        this.txtfieldEncodingMaxLength.setBackground(Color.white);
        this.txtfieldEncodingMaxLength.setToolTipText(out.getToolTipText("MSR.EncodingMaxLength"));
        panelWriteTracks.add(txtfieldEncodingMaxLength, "x=2 y=1 xs=2 ys=1 ia=1");
        panelWriteTracks.add(new JLabel("WriteCardType: "), "x=0 y=2 xs=2 ys=1 ia=1");
        // Two fixed choices. The combo is editable, and cmb_writeCardType appends any new value
        // the device accepts.
        this.vWriteCardType = new Vector();
        this.cmbWriteCardType = new JComboBox(vWriteCardType);
        this.vWriteCardType.add("BANK");
        this.vWriteCardType.add("AAMVA");
        this.cmbWriteCardType.setEditable(true);
        this.cmbWriteCardType.setToolTipText(out.getToolTipText("MSR.WriteCardType"));
        this.cmbWriteCardType.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                cmb_writeCardType();
            }
        });
        panelWriteTracks.add(cmbWriteCardType, "x=2 y=2 xs=2 ys=1 ia=1");
        JFramePanel panelTracksWriteSelection = new JFramePanel(new WeightGridLayoutS(2, 2));
        panelTracksWriteSelection.setTitle("Tracks selection");
        panelTracksWriteSelection.add(new JLabel("track1=1, track2=2, track3=4, track4=8"), "x=0 y=0 xs=2 ys=1 ia=1");
        panelTracksWriteSelection.add(new JLabel("TracksToWrite: "), "x=0 y=1 xs=1 ys=1 ia=1");
        this.cmbTracksToWrite = new JComboBox();
        this.cmbTracksToWrite.setToolTipText(out.getToolTipText("MSR.TracksToWrite"));
        // Same 0 to 15 layout as TracksToRead, with track 4 as bit 8; the index equals the mask.
        for (int i = 0; i < 16; i++) {
            cmbTracksToWrite.addItem("" + i);
        }
        this.cmbTracksToWrite.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                cmb_TracksToWrite();
            }
        });
        panelTracksWriteSelection.add(this.cmbTracksToWrite, "x=1 y=1 xs=1 ys=1 ia=1");
        panelWriteTracks.add(panelTracksWriteSelection, "x=4 y=0 xs=3 ys=3 ia=2");
        p2 = new JFramePanel(new WeightGridLayoutS(7, 5));
        p2.setTitle("writeTracks");
        p2.add(new JLabel("data (byte[][]): "), "x=0 y=0 xs=1 ys=4 ia=1");
        p2.add(new JLabel("Track1: "), "x=1 y=0 xs=1 ys=1 ia=1");
        this.txtfieldWriteTrack1 = new JTextField(5);
        p2.add(txtfieldWriteTrack1, "x=2 y=0 xs=5 ys=1 ia=1");
        p2.add(new JLabel("Track2: "), "x=1 y=1 xs=1 ys=1 ia=1");
        this.txtfieldWriteTrack2 = new JTextField(5);
        p2.add(txtfieldWriteTrack2, "x=2 y=1 xs=5 ys=1 ia=1");
        p2.add(new JLabel("Track3: "), "x=1 y=2 xs=1 ys=1 ia=1");
        this.txtfieldWriteTrack3 = new JTextField(5);
        p2.add(txtfieldWriteTrack3, "x=2 y=2 xs=5 ys=1 ia=1");
        p2.add(new JLabel("Track4: "), "x=1 y=3 xs=1 ys=1 ia=1");
        this.txtfieldWriteTrack4 = new JTextField(5);
        p2.add(txtfieldWriteTrack4, "x=2 y=3 xs=5 ys=1 ia=1");
        p2.add(new JLabel("Timeout (ms): "), "x=0 y=4 xs=2 ys=1 ia=1");
        this.txtfieldWriteTracksTimeout = new JTextField(5);
        // Default timeout for writeTracks, in milliseconds.
        this.txtfieldWriteTracksTimeout.setText("5000");
        p2.add(txtfieldWriteTracksTimeout, "x=2 y=4 xs=3 ys=1 ia=1");
        this.buttonWriteTracks = new JButton("writeTracks");
        this.buttonWriteTracks.setToolTipText(out.getToolTipText("MSR.writeTracks"));
        this.buttonWriteTracks.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btn_writeTracks();
            }
        });
        p2.add(this.buttonWriteTracks, "x=5 y=4 xs=2 ys=1 ia=1");
        panelWriteTracks.add(p2, "x=0 y=3 xs=7 ys=5 ia=2");
        methodsTabPane.add("Write Tracks", panelWriteTracks);

        // Card properties group. The combo is refilled from CardPropertyList on each data event
        // and on each track-level error event, and it can also be typed into.
        panelCardProperties = new JPanel(new WeightGridLayoutS(3, 3));
        panelCardProperties.add(new JLabel("Property name:"), "x=0 y=0 xs=1 ys=1 ia=2");
        cmbCardProperty = new JComboBox();
        this.cmbCardProperty.setEditable(true);
        cmbCardProperty.setToolTipText(out.getToolTipText("MSR.CardProperty"));
        panelCardProperties.add(cmbCardProperty, "x=1 y=0 xs=2 ys=1 ia=2");
        panelCardProperties.add(new JLabel("Property value:"), "x=0 y=1 xs=1 ys=1 ia=2");
        txtfieldPropertyValue = new JTextField();
        txtfieldPropertyValue.setEditable(false);
        txtfieldPropertyValue.setToolTipText(out.getToolTipText("MSR.CardPropertyValue"));
        panelCardProperties.add(txtfieldPropertyValue, "x=1 y=1 xs=2 ys=1 ia=2");
        buttonRetrieveCardProperty = new JButton("retrieveCardProperty");
        buttonRetrieveCardProperty.setToolTipText(out.getToolTipText("MSR.retrieveCardProperty"));
        buttonRetrieveCardProperty.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btn_retrieveCardProperty();
            }
        });
        panelCardProperties.add(buttonRetrieveCardProperty, "x=0 y=2 xs=3 ys=1 ia=2");

        methodsTabPane.add("Card Properties", panelCardProperties);

        p1.add(methodsTabPane, "x=0 y=0 xs=1 ys=1 ia=1");

        JTabbedPane directIOTab = new JTabbedPane();


        // Commands for the newer reader family. The command is picked from the list queried at
        // open, data is entered in escape notation, and the timeout and LED frequency inputs
        // appear only when cmb_DirectIOSelection finds that the chosen command uses them.
        this.panelDirectIONewGen = new JFramePanel(new WeightGridLayoutS(6, 7));
        this.panelDirectIONewGen.setTitle("directIO commands of Hitachi-Omron V2X / Nidec Sankyo ICM330");
        this.panelDirectIONewGen.add(new JLabel("Commands:"), "x=0 y=0 xs=1 ys=1 ia=2");
        this.panelDirectIONewGen.add(new JLabel("String:"), "x=0 y=1 xs=1 ys=1 ia=2");

        this.labelDirectIOICM330_LEDBlinkFreq = new JLabel("LED blinking frequency:");
        this.labelDirectIOICM330_LEDBlinkFreq.setVisible(false);
        this.panelDirectIONewGen.add(labelDirectIOICM330_LEDBlinkFreq, "x=1 y=2 xs=2 ys=1 ia=2");

        this.labelDirectIOCmdTimeout = new JLabel("Timeout (in ms):");
        this.labelDirectIOCmdTimeout.setVisible(false);
        this.panelDirectIONewGen.add(labelDirectIOCmdTimeout, "x=3 y=3 xs=2 ys=1 ia=2");

        this.cmbDirectIOCmd = new JComboBox();
        this.cmbDirectIOCmd.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                cmb_DirectIOSelection();
            }
        });
        this.panelDirectIONewGen.add(cmbDirectIOCmd, "x=1 y=0 xs=4 ys=1 ia=2");

        this.cmbDirectIOICM330_LEDBlinkFreq = new JComboBox();
        this.cmbDirectIOICM330_LEDBlinkFreq.addItem("No blinking");
        this.cmbDirectIOICM330_LEDBlinkFreq.addItem("0.125 Hz (4 sec on, 4 sec off)");
        this.cmbDirectIOICM330_LEDBlinkFreq.addItem("0.25 Hz (2 sec on, 2 sec off)");
        this.cmbDirectIOICM330_LEDBlinkFreq.addItem("0.5 Hz (1 sec on, 1 sec off)");
        this.cmbDirectIOICM330_LEDBlinkFreq.addItem("1 Hz (0.5 sec on, 0.5 sec off)");
        this.cmbDirectIOICM330_LEDBlinkFreq.addItem("2 Hz (0.25 sec on, 0.25 sec off)");
        this.cmbDirectIOICM330_LEDBlinkFreq.addItem("4 Hz (0.125 sec on, 0.125 sec off)");
        this.cmbDirectIOICM330_LEDBlinkFreq.setVisible(false);
        this.panelDirectIONewGen.add(cmbDirectIOICM330_LEDBlinkFreq, "x=3 y=2 xs=3 ys=1 ia=2");

        // Editable only for the send-command entries. The text uses the escape notation of
        // translateWriteString; for example, \x02\x00 gives two bytes.
        this.txtfieldDirectIOData = new JTextField(10);
        this.txtfieldDirectIOData.setEditable(false);
        this.txtfieldDirectIOData.setBackground(Color.white);
        this.txtfieldDirectIOData.setToolTipText("<html>"
                + "<p><b><u>Command format:</u></b><br>" + "<br>"
                + "Use '/' or '\\' followed by 'x' and the hexadecimal value.<br>" + "This should be in the form:"
                + "<ul>" + "<li><code>/x02/x00/x[etc...]</code></li>"
                + "<li><code>\\x02\\x00\\x[etc...]</code></li>" + "</ul>" + "</p>" + "</html>");
        panelDirectIONewGen.add(txtfieldDirectIOData, "x=1 y=1 xs=4 ys=1 ia=2");

        // Read-only and filled by code only from commandsList IDs or with empty text, so
        // btn_directIO can parse it as an int. Empty text means command 0.
        this.txtfieldDirectIOCmdNumber = new JTextField(5);
        this.txtfieldDirectIOCmdNumber.setEditable(false);
        this.txtfieldDirectIOCmdNumber.setBackground(Color.white);
        panelDirectIONewGen.add(txtfieldDirectIOCmdNumber, "x=1 y=3 xs=1 ys=1 ia=2");

        this.txtfieldDirectIOCmdTimeout = new JTextField(5);
        this.txtfieldDirectIOCmdTimeout.setVisible(false);
        panelDirectIONewGen.add(txtfieldDirectIOCmdTimeout, "x=5 y=3 xs=1 ys=1 ia=2");

        B = new JButton("send");
        B.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btn_directIO("DirectIONewGen");
            }
        });
        this.panelDirectIONewGen.add(B, "x=5 y=0 xs=1 ys=2 ia=2");

        this.txtAreaDirectIOResponse = new JTextArea("", 3, 10);
        this.txtAreaDirectIOResponse.setEditable(false);
        this.txtAreaDirectIOResponse.setLineWrap(true);
        this.txtAreaDirectIOResponse.setWrapStyleWord(true);
        this.txtAreaDirectIOResponse.setFont(new Font(chosenFont, Font.PLAIN, 12));
        JScrollPane areaScrollPane1 = new JScrollPane(this.txtAreaDirectIOResponse);
        areaScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        this.panelDirectIONewGen.add(new JLabel("Response:"), "x=0 y=4 xs=1 ys=1 ia=2");
        this.panelDirectIONewGen.add(areaScrollPane1, "x=1 y=4 xs=5 ys=3 ia=2");



        // The second reader's commands use the fixed numbers 1, 2 and 3 shown on the button
        // labels, and btn_directIO builds their argument arrays.
        this.panelDirectIO7816 = new JFramePanel(new WeightGridLayoutS(6, 7));
        this.panelDirectIO7816.setTitle("directIO commands of Swipe And Park Reader 7816");
        
        
        JFramePanel pnlStatus = new JFramePanel( new WeightGridLayoutS( 6, 2) );
        pnlStatus.setTitle( "GET STATUS");
        
        B = new JButton( "1 = getStatus" );
        B.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btn_directIO("DirectIO7816GetStatus");
            }
          });
        pnlStatus.add( B, "x=4 y=0 xs=2 ys=2 ia=2");
    
        this.panelDirectIO7816.add( pnlStatus, "x=0 y=0 xs=6 ys=2 ia=2" );
        
        
        JFramePanel pnlRead = new JFramePanel( new WeightGridLayoutS( 6, 2) );
        pnlRead.setTitle( "READ DATA");
        
        B = new JButton( "2 = readData" );
        B.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btn_directIO("DirectIO7816ReadData");
            }
          });
        pnlRead.add( B, "x=4 y=0 xs=2 ys=2 ia=2");
    
        this.panelDirectIO7816.add( pnlRead, "x=0 y=2 xs=6 ys=2 ia=2" );

        
        JFramePanel pnlWrite = new JFramePanel( new WeightGridLayoutS( 6, 3) );
        pnlWrite.setTitle( "WRITE DATA" );
    
        this.panelDirectIO7816.add( pnlWrite, "x=0 y=4 xs=6 ys=3 ia=2" );
        
        pnlWrite.add( new JLabel("Examples:"),  "x=0 y=0 xs=1 ys=1 ia=2");
        pnlWrite.add( new JLabel("String:"),    "x=0 y=1 xs=1 ys=1 ia=2");
        pnlWrite.add( new JLabel("Count:"),     "x=0 y=2 xs=1 ys=1 ia=2");
        
        this.txtfieldDirectIOWriteDataData = new JTextField( "", 50 );
        pnlWrite.add( this.txtfieldDirectIOWriteDataData, "x=1 y=1 xs=3 ys=1 ia=2");

        this.txtfieldDirectIOWriteDataCount = new JTextField( "0", 5 );
        pnlWrite.add( this.txtfieldDirectIOWriteDataCount, "x=1 y=2 xs=1 ys=1 ia=2");
        
        // Picking an example fills the data and count fields through
        // cmb_DirectIOWriteDataExamples. The first, empty entry resets them.
        this.cmbDirectIO7816WriteDataExamples = new JComboBox();
        cmbDirectIO7816WriteDataExamples.addItem("");
        cmbDirectIO7816WriteDataExamples.addItem("reset device and get status");
        cmbDirectIO7816WriteDataExamples.addItem("read I²C-card");
        cmbDirectIO7816WriteDataExamples.addItem("select MF of an EMV-card");
        cmbDirectIO7816WriteDataExamples.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                cmb_DirectIOWriteDataExamples();
            }
        });
        pnlWrite.add( this.cmbDirectIO7816WriteDataExamples, "x=1 y=0 xs=3 ys=1 ia=2");
        
        B = new JButton( "3 = writeData" );
        B.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                btn_directIO("DirectIO7816WriteData");
            }
        });
        pnlWrite.add( B, "x=4 y=0 xs=2 ys=2 ia=2");
        
        directIOTab.add("DirectIO - MSR new generation", panelDirectIONewGen);
        directIOTab.add("DirectIO - MSR7816", panelDirectIO7816);

        theTab.add("MSR DirectIOs", directIOTab);

        // The expert panel gets the device and the writer that is current at this point.
        panelExpertDirectIO = new DirectIOExpertTestPanel(this.jposDev, this.out);
        panelExpertDirectIO.build();
        theTab.add("Expert DirectIO commands", panelExpertDirectIO);

        // Listeners are added last, after every widget exists, because each event handler writes
        // to widgets and would fail on a field that is still null.
        this.jposDev.addDataListener(this);
        this.jposDev.addErrorListener(this);
        this.jposDev.addDirectIOListener(this);
        this.jposDev.addStatusUpdateListener(this);

        // Creates a second writer over the same list and hands it to the harness. Widgets built
        // above keep the tooltips they already received, and the expert panel keeps the earlier
        // writer.
        if (!simpleTestMode) {
            out = new MessageWriterJpos(jListe, null, "Msr");
            commonTest.setMessageWriter(out);
            theTab.setSelectedIndex(0);
        }
    }

    /**
     * Sends one directIO command chosen by the button that called it. "DirectIONewGen" reads the
     * command list inputs, while names starting with "DirectIO7816" select command 1, 2 or 3. A
     * two-slot object array carries the inputs and receives the outputs. A failed call logs the
     * error and returns without a refresh.
     */
    private void btn_directIO(String directIOType) {

        int command = 0;
        Object[] object = new Object[2];
        if(directIOType.equalsIgnoreCase("DirectIONewGen")) {
            if (this.txtfieldDirectIOCmdNumber.getText().length() > 0) {
                command = Integer.parseInt(this.txtfieldDirectIOCmdNumber.getText());
            }
            this.txtAreaDirectIOResponse.setText("");

            // This 12-byte zero buffer is sent as is if the data branch below is not taken.
            byte[] commandBuffer = new byte[12];
            Integer commandTimeout = new Integer(0);
            Integer LEDBlinkingFrequency = new Integer(0);

            if (txtfieldDirectIOData.getText() != "") {
                // The data is translated into a 128-byte scratch buffer, and the returned count
                // trims it; for example, \x02\x00 becomes a 2-byte command buffer.
                byte[] copyBuffer = new byte[128];
                int dLength = (int) translateWriteString(txtfieldDirectIOData.getText(), copyBuffer);
                commandBuffer = new byte[dLength];
                System.arraycopy(copyBuffer, 0, commandBuffer, 0, dLength);
            }
            // The timeout field is visible only for commands that take one, so visibility decides
            // whether it is parsed; otherwise 0 is sent.
            if(txtfieldDirectIOCmdTimeout.isVisible()) {
                commandTimeout = new Integer(Integer.parseInt(this.txtfieldDirectIOCmdTimeout.getText()));
            }
            try {
                object[0] = commandBuffer;
                object[1] = commandTimeout;
                out.write(1, "Try to send directIO command: " + command + " (" + this.cmbDirectIOCmd.getSelectedItem()
                        + ")");
                // For LED commands, slot 1 carries the blink combo's index instead of the timeout:
                // 0 is no blinking and 1 to 6 are the listed frequencies.
                if(this.cmbDirectIOICM330_LEDBlinkFreq.isVisible()) {
                    LEDBlinkingFrequency = new Integer(this.cmbDirectIOICM330_LEDBlinkFreq.getSelectedIndex());
                    object[1] = LEDBlinkingFrequency;
                }
                jposDev.directIO(command, null, object);
                // Slot 1 may come back as a String or an Integer and is logged either way. A byte
                // array in slot 0 is shown in hex with its length; for example, a single byte 0x06
                // shows as "06  (1)".
                if (object[1] instanceof String) {
                    String response = "";
                    response = (String) object[1];
                    out.write(response);
                } else {
                    if (object[1] instanceof Integer) {
                        Integer responseIntegerValue = (Integer) (object[1]);
                        out.write("" + responseIntegerValue.intValue());
                    }
                }
                if (object[0] instanceof byte[]) {
                    byte[] responseBytes = (byte[]) object[0];
                    this.txtAreaDirectIOResponse.setText(ByteArrToHexString(responseBytes) + " ("
                            + responseBytes.length + ")");
                }
                out.write(1, "directIO() successful.");
            } catch (JposException je) {
                out.writeError("directIO (cmd=" + command + ")", je);
                return;
            }
        } else {
            if(directIOType.startsWith("DirectIO7816")) {
                // getStatus sends the array with both slots null. readData sends an Integer 0 and
                // a one-element String array. writeData sends the count and the data, with \xHH
                // escapes turned into characters by convertDirectIOString.
                if(directIOType.equalsIgnoreCase("DirectIO7816GetStatus")) {
                    command = 1;
                } else if (directIOType.equalsIgnoreCase("DirectIO7816ReadData")) {
                    command = 2;
                    object[0] = new Integer( 0 );
                    object[1] = new String[1];
                } else if (directIOType.equalsIgnoreCase("DirectIO7816WriteData")) {
                    command = 3;
                    // A count that is not an integer ends the action with a message and no device
                    // call.
                    try  {
                        int count  = Integer.parseInt( this.txtfieldDirectIOWriteDataCount.getText() );
                        object[0] = new Integer( count );
                        object[1] = new String( convertDirectIOString(this.txtfieldDirectIOWriteDataData.getText()) );
                    } catch( Exception ee) {
                        out.write("writeData: invalid String or Count!");
                        return;
                    }
                }
                try {
                    out.write(1, "Try to directIO(cmd=" + command + ",..)" );
                    jposDev.directIO(command, null, object );
                    out.write(1, "directIO() successful.");
                } catch (JposException je) {
                    out.writeError("directIO (cmd=" + command + ")", je);
                    return;
                }
            }
        }
        refreshFrameContent();
    }

    /**
     * Writes the selected mask only when it is nonzero and differs from the device value. The
     * programmatic selection in doActionOpen therefore writes only when needed, and index 0 never
     * reaches the device.
     */
    private void cmb_TracksToRead() {
        int StrtoInttemp = 0;
        try {
            StrtoInttemp = cmbTracksToRead.getSelectedIndex();
            if (StrtoInttemp != 0 && StrtoInttemp != jposDev.getTracksToRead()) {
                jposDev.setTracksToRead(StrtoInttemp);
                out.write("setTracksToRead was successfully set to " + StrtoInttemp);
            }
        } catch (JposException je) {
            out.writeError("setTracksToRead", "" + StrtoInttemp, je);
        }
        refreshFrameContent();
    }

    /**
     * Same pattern for TracksToWrite. When the refresh sets this combo to the device value, the
     * handler sees no difference and writes nothing.
     */
    private void cmb_TracksToWrite() {
        int StrtoInttemp = 0;
        try {
            StrtoInttemp = cmbTracksToWrite.getSelectedIndex();
            if (StrtoInttemp != 0 && StrtoInttemp != (this.jposDev.getTracksToWrite())) {
                jposDev.setTracksToWrite(StrtoInttemp);
                out.write("setTracksToWrite was successfully set to " + StrtoInttemp);
            }
        } catch (JposException je) {
            out.writeError("setTracksToWrite", "" + StrtoInttemp, je);
        }
        refreshFrameContent();
    }

    /**
     * False until the first action event of cmbWriteCardType, which cmb_writeCardType ignores;
     * every later event writes the combo text to the device.
     */
    private boolean setWriteCardTypeCalled = false;

    /**
     * Sends the combo's selected or typed text to setWriteCardType. On success, a value not yet in
     * the list, compared ignoring case, is added and selected.
     */
    private void cmb_writeCardType() {
        if (!this.setWriteCardTypeCalled) {
            this.setWriteCardTypeCalled = true;
            return;
        }
        String content = "" + this.cmbWriteCardType.getSelectedItem();
        try {
            this.jposDev.setWriteCardType(content);
            out.write("setWriteCardType was successfully set to " + content);
            boolean isInList = false;
            for (int i = 0; i < this.vWriteCardType.size(); i++) {
                if (content.equalsIgnoreCase((String) this.vWriteCardType.elementAt(i))) {
                    isInList = true;
                    break;
                }
            }
            if (!isInList) {
                this.cmbWriteCardType.addItem(content);
                this.cmbWriteCardType.setSelectedItem(content);
            }
        } catch (JposException je) {
            out.writeError("setWriteCardType", content, je);
        }
        refreshFrameContent();
    }

    /**
     * Each checkbox handler writes the new state, then logs either success or the error with the
     * attempted value. It then refreshes, so the box shows what the device really holds; a
     * rejected set is unchecked again.
     */
    public void chkbx_DecodeData(boolean NewState) {
        try {
            jposDev.setDecodeData(NewState);
            out.write("DecodeData was successfully set to " + NewState);
        } catch (JposException je) {
            out.writeError("setDecodeData", "" + NewState, je);
        }
        refreshFrameContent();
    }

    public void chkbx_ParseDecodeData(boolean NewState) {
        try {
            jposDev.setParseDecodeData(NewState);
            out.write("Parse Decode Data was successfully set to " + NewState);
        } catch (JposException je) {
            out.writeError("setParseDecodeData", "" + NewState, je);
        }
        refreshFrameContent();
    }

    public void chkbx_TransmitSentinels(boolean NewState) {
        try {
            jposDev.setTransmitSentinels(NewState);
            out.write("TransmitSentinels was successfully set to " + NewState);
        } catch (JposException je) {
            out.writeError("setTransmitSentinels", "" + NewState, je);
        }
        refreshFrameContent();
    }

    /**
     * Checked maps to MSR_ERT_TRACK and unchecked to MSR_ERT_CARD. The label names the new type
     * only after the device has accepted it.
     */
    public void chkbx_ErrorReportingType(boolean NewState) {
        int ErrorRepflag;
        String ErrorRepName;
        String ErrorRepType;
        if (NewState) {
            ErrorRepflag = MSR_ERT_TRACK;
            ErrorRepName = "MSR_ERT_TRACK";
            ErrorRepType = "Track";
        } else {
            ErrorRepflag = MSR_ERT_CARD;
            ErrorRepName = "MSR_ERT_CARD";
            ErrorRepType = "Card";
        }
        try {
            jposDev.setErrorReportingType(ErrorRepflag);
            chkboxErrorRep.setText("ErrorReportingType (" + ErrorRepType + ")");
            out.write("Reporting Type was successfully set to " + ErrorRepflag + " = " + ErrorRepName);

        } catch (JposException je) {
            out.writeError("setErrorReportingType", "" + NewState, je);
        }
        refreshFrameContent();
    }

    /**
     * Shows the selected command's ID and, from its description text, decides which extra inputs
     * the command needs.
     */
    public void cmb_DirectIOSelection() {
        String selectedText = "";
        String[] tmpStrArray;

        if (commandsList == null)
            return;
        if (cmbDirectIOCmd.getSelectedIndex() >= 0 && commandsList.length >= cmbDirectIOCmd.getSelectedIndex()) {
            txtfieldDirectIOCmdNumber.setText("" + commandsList[cmbDirectIOCmd.getSelectedIndex()]);

            // Items read "<id> - <description>"; for example, "7 - Send command..." gives "Send
            // command...". Without the separator, the whole item text is used.
            tmpStrArray = cmbDirectIOCmd.getSelectedItem().toString().split(" - ");
            if (tmpStrArray.length > 1) {
                selectedText = tmpStrArray[1];
            } else {
                selectedText = cmbDirectIOCmd.getSelectedItem().toString();
            }
        }
        // Both send entries make the data field editable, and only the timeout variant also shows
        // the timeout inputs.
        if (selectedText.equalsIgnoreCase("Send command...")
                || selectedText.equalsIgnoreCase("Send command with specified timeout...")) {
            this.txtfieldDirectIOData.setEditable(true);
            if (selectedText.equalsIgnoreCase("Send command with specified timeout...")) {
                this.labelDirectIOCmdTimeout.setVisible(true);
                this.txtfieldDirectIOCmdTimeout.setVisible(true);

            } else {
                this.labelDirectIOCmdTimeout.setVisible(false);
                this.txtfieldDirectIOCmdTimeout.setVisible(false);
            }
        } else {
            if (selectedText.equalsIgnoreCase("Set insertion permission with specified timeout...")) {
                this.labelDirectIOCmdTimeout.setVisible(true);
                this.txtfieldDirectIOCmdTimeout.setVisible(true);
                this.txtfieldDirectIOData.setEditable(false);
            } else {
                // "Turn red LED on", "Turn green LED on" or "Turn yellow LED on" shows the blink
                // frequency choice. The data and timeout inputs keep their current state.
                if(selectedText.matches("^Turn (red|green|yellow) LED on$")) {
                    this.labelDirectIOICM330_LEDBlinkFreq.setVisible(true);
                    this.cmbDirectIOICM330_LEDBlinkFreq.setVisible(true);
                } else {
                    // Every other command takes no data, timeout or blink frequency, so all of
                    // those inputs are locked or hidden.
                    this.txtfieldDirectIOData.setEditable(false);
                    this.labelDirectIOCmdTimeout.setVisible(false);
                    this.txtfieldDirectIOCmdTimeout.setVisible(false);
                    this.labelDirectIOICM330_LEDBlinkFreq.setVisible(false);
                    this.cmbDirectIOICM330_LEDBlinkFreq.setVisible(false);
                }
            }
        }
        refreshFrameContent();
    }

    /**
     * Fills the writeData inputs from the chosen example. The count text is parsed on send, and
     * the data text keeps the \xHH form that convertDirectIOString turns into characters.
     */
    public void cmb_DirectIOWriteDataExamples() {
        String selectedExample = (String)this.cmbDirectIO7816WriteDataExamples.getSelectedItem();
        if( selectedExample.equalsIgnoreCase("")) {
            this.txtfieldDirectIOWriteDataCount.setText( "0" );
            this.txtfieldDirectIOWriteDataData.setText( "" );
        } else if( selectedExample.equalsIgnoreCase("reset device and get status") ) {
            this.txtfieldDirectIOWriteDataCount.setText( "-1" );
            this.txtfieldDirectIOWriteDataData.setText( "\\x00\\x00\\x04\\xD0\\x00\\x00\\x00\\xD4\\x00\\x00\\x04\\xD0\\x60\\x1D\\x00\\xA9" );
        } else if( selectedExample.equalsIgnoreCase( "read I²C-card" ) ) {
            this.txtfieldDirectIOWriteDataCount.setText( "9" );
            this.txtfieldDirectIOWriteDataData.setText( "\\x00\\x00\\x05\\xD1\\x20\\x00\\x00\\xFC\\x08" );
        } else if( selectedExample.equalsIgnoreCase("select MF of an EMV-card") ) {
            this.txtfieldDirectIOWriteDataCount.setText( "9" );
            this.txtfieldDirectIOWriteDataData.setText( "\\x10\\x00\\x05\\x00\\xA4\\x00\\x00\\x00\\xB1" );
        }
    }

    /**
     * Empties the log model; no device call is involved.
     */
    private void btnClearListDone() {
        model.removeAllElements();
    }

    /**
     * The log line is written before the frame check, so it appears even when no dialog can be
     * shown.
     */
    private void btnAboutDone() {

        out.write("loading Aboutwindow in progress...");
        if (FatherFrame == null)
            return;

        AboutDialog.showAboutDialog(FatherFrame);
        out.write("Aboutwindow was successfully closed");
    }

    private void btnOutputToDone() {
        out.write("loading OutputWindow in progress...");

        if (FatherFrame == null)
            return;

        OutputDialog.showAboutDialog(FatherFrame, jListe);
        out.write("OutputWindow was successfully closed");
    }

    /**
     * Posts a window-closing event instead of exiting directly, so the frame's listener from main
     * closes the device and disposes the frame.
     */
    private void btnExitDone() {
        if (FatherFrame != null)
            FatherFrame.dispatchEvent(new java.awt.event.WindowEvent(FatherFrame, java.awt.event.WindowEvent.WINDOW_CLOSING));
        return;
    }

    /**
     * The service gets a 512-byte zero buffer, and all 512 bytes are shown as hex afterwards, so
     * any data must be written into that buffer in place.
     */
    private void btn_retrieveDeviceAuthenticationData() {
        try {
            byte[] challenge = new byte[512];
            jposDev.retrieveDeviceAuthenticationData(challenge);
            String challengeStr = ByteArrToHexString(challenge);
            this.txtAreaAuthenticationBinary.setText(challengeStr);
            out.write("retrieveDeviceAuthenticationData() successful");
        } catch (JposException je) {
            out.writeError("retrieveDeviceAuthenticationData", je);
        }
    }

    /**
     * The text area is read with escape notation into a fixed 512-byte buffer. The returned length
     * is not used, so the whole buffer, zero padding included, is passed on. Plain characters are
     * sent as their own bytes, so hex must be written as \xHH to become byte values.
     */
    private void btn_authenticateDevice() {
        try {
            byte[] response = new byte[512];
            translateWriteString(this.txtAreaAuthenticationBinary.getText(), response);
            jposDev.authenticateDevice(response);
        }
        catch (JposException je) {
            out.writeError("authenticateDevice", je);
        }
    }

    private void btn_deAuthenticateDevice() {
        try {
            byte[] response = new byte[512];
            translateWriteString(this.txtAreaAuthenticationBinary.getText(), response);
            jposDev.deauthenticateDevice(response);
        }
        catch (JposException je) {
            out.writeError("deauthenticateDevice", je);
        }
    }

    private void btn_updateKey() {
        try {
            jposDev.updateKey(this.txtfieldKey.getText(), this.txtfieldKeyName.getText());
        }
        catch (JposException je) {
            out.writeError("updateKey", this.txtfieldKey.getText() + "," + this.txtfieldKeyName.getText(), je);
        }
    }

    /**
     * The timeout is parsed first, so a bad number stops the action before any track buffer is
     * built. Each track text becomes a zero-padded 512-byte buffer, and all four buffers go in
     * track order even when a field is empty.
     */
    private void btn_writeTracks() {
        try {
            int timeout = Integer.parseInt(this.txtfieldWriteTracksTimeout.getText());
            byte[][] data = new byte[4][];
            byte[] track1WriteData  = new byte[512];
            byte[] track2WriteData  = new byte[512];
            byte[] track3WriteData  = new byte[512];
            byte[] track4WriteData  = new byte[512];
            translateWriteString(this.txtfieldWriteTrack1.getText(), track1WriteData );
            translateWriteString(this.txtfieldWriteTrack2.getText(), track2WriteData );
            translateWriteString(this.txtfieldWriteTrack3.getText(), track3WriteData );
            translateWriteString(this.txtfieldWriteTrack4.getText(), track4WriteData );
            data[0] = track1WriteData;
            data[1] = track2WriteData;
            data[2] = track3WriteData;
            data[3] = track4WriteData;
            jposDev.writeTracks(data, timeout);
        }
        catch (NumberFormatException nfe) {
            this.out.writeErrorDescription("timeout parameter for writeTracks() is not a parsable String!");
        }
        catch (JposException je) {
            out.writeError("writeTracks", ".., " + this.txtfieldWriteTracksTimeout.getText(), je);
        }
    }

    /**
     * Parses the typed number and sets it. No refresh follows, so the field keeps the typed text
     * until a later refresh reads the device value.
     */
    private void btn_setDataEncryptionAlgorithm() {
        try {
            int dataEncryptAlgo = Integer.parseInt(this.txtfieldDataEncryptionAlgorithm.getText());
            jposDev.setDataEncryptionAlgorithm(dataEncryptAlgo);
        }
        catch (NumberFormatException nfe) {
            this.out.writeErrorDescription("dataEncryptionAlgorithm should be a parsable String!");
        }
        catch (JposException je) {
            out.writeError("setDataEncryptionAlgorithm",
                    this.txtfieldDataEncryptionAlgorithm.getText(), je);
        }
    }

    /**
     * The property value comes back in a one-element array. On failure, the error is logged and
     * the value field is emptied.
     */
    private void btn_retrieveCardProperty() {
        String propertyName = (String)this.cmbCardProperty.getSelectedItem();
        try {
            String[] propertyValue = new String[1];
            jposDev.retrieveCardProperty(propertyName, propertyValue);
            this.txtfieldPropertyValue.setText(propertyValue[0]);
        }
        catch (JposException je) {
            out.writeError("retrieveCardProperty", propertyName, je);
            this.txtfieldPropertyValue.setText("");
        }
    }

    /**
     * Handles one read. It logs the per-track lengths packed into the status, logs the four tracks
     * as text, and reloads the card property names. It then re-enables data events when the
     * harness's automatic option is on, and refreshes.
     */
    public void dataOccurred(DataEvent e) {
        int t;
        String cardProperties;
        int[] TrackLen = new int[4];

        numberOfDataEvents++;

        // The status holds one length per byte, with track 1 in the lowest byte. For example,
        // status 10316 = 40*256 + 76 gives lengths 76, 40, 0 and 0.
        TrackLen[0] = e.getStatus() & 0xff;
        TrackLen[1] = (e.getStatus() / 256) & 0xff;
        TrackLen[2] = (e.getStatus() / 256 / 256) & 0xff;
        TrackLen[3] = (e.getStatus() / 256 / 256 / 256) & 0xff;

        out.write("---------ENTER: MSR_DataEvent found Status: " + e.getStatus() + " ; Lengths of Tracks are: "
                + TrackLen[0] + " , " + TrackLen[1] + " , " + TrackLen[2] + " , " + TrackLen[3] + " . ");

        try {
            byte track[] = jposDev.getTrack1Data();
            // Tracks are logged as text whatever DecodeData says; a null array logs as empty.
            out.write("Track1: " + (track == null ? "" : new String(track)));
            track = jposDev.getTrack2Data();
            out.write("Track2: " + (track == null ? "" : new String(track)));
            track = jposDev.getTrack3Data();
            out.write("Track3: " + (track == null ? "" : new String(track)));
            track = jposDev.getTrack4Data();
            out.write("Track4: " + (track == null ? "" : new String(track)));
            // The combo is cleared only after the getter succeeds, so a service without the
            // property keeps the old names. For example, "A,B" becomes two items and an empty
            // string gives none.
            try {
                cardProperties = this.jposDev.getCardPropertyList();
                this.cmbCardProperty.removeAllItems();
                if (cardProperties.length() > 0) {
                    String[] propertiesList = cardProperties.split(",");
                    for (int i = 0; i < propertiesList.length; i++) {
                        this.cmbCardProperty.addItem(propertiesList[i]);
                    }
                }
            } catch (JposException e1) {
            }
        }
        catch (JposException je) {
            this.out.writeErrorDescription("getting properties", je);
        }

        // t is fixed at 1, so the branch always pauses the listener for one millisecond.
        t = 1;
        if (t > 0)
            try {
                Thread.sleep(t);
            }
            catch (InterruptedException e1) {
            }
        out.write("---------LEAVE: MSR_DataEvent Status is: " + e.getStatus() + "(" + TrackLen[0] + "," + TrackLen[1]
                + "," + TrackLen[2] + "," + TrackLen[3] + ")");

        // JavaPOS clears DataEventEnabled when it delivers a data event, so this step lets the
        // next swipe be reported without a manual re-enable.
        if (commonTest.getAutoDataEventEnabled()) {
            try {
                jposDev.setDataEventEnabled(true);
            } catch (JposException je3) {
                out.writeError("setDataEventEnabled", "true", je3);
            }
        }
        refreshFrameContent();
    }

    /**
     * Logs the error and then, with track-level reporting, each track's status and any track data
     * available. It then chooses the error response before logging the leave line and refreshing.
     */
    public void errorOccurred(ErrorEvent e) {
        numberOfErrorEvents++;

        out.writeErrorEvent("---------ENTER: MSR_ErrorEvent", e);
        try {
            // Card-level reporting gives no per-track detail, so only a summary line is logged.
            if (jposDev.getErrorReportingType() == MSR_ERT_CARD) {
                out.write("ERROR: Read error on MSR; Error Reporting Type is "
                        + "MSR_ERT_CARD");
            } else {
                out.write("ERROR: Read error on MSR; Error Reporting Type is "
                        + "MSR_ERT_TRACK ;   ...some data properties may be " + "available");
                String cardProperties;
                int[] trackErrors = new int[4];
                String[] trackErrorsDescription = new String[4];

                // The extended code holds one status byte per track, with track 1 lowest. For
                // example, 0x00020100 gives 0, 1, 2 and 0 for tracks 1 to 4, and each value is
                // described through the helper.
                trackErrors[0] = e.getErrorCodeExtended() & 0xff;
                trackErrors[1] = (e.getErrorCodeExtended() >> 8) & 0xff;
                trackErrors[2] = (e.getErrorCodeExtended() >> 16) & 0xff;
                trackErrors[3] = (e.getErrorCodeExtended() >> 24) & 0xff;
                for (int i = 0; i < trackErrors.length; i++) {
                    trackErrorsDescription[i] = JposConstDescriptionHelper.getMSRConstDescription("errorEventExtended",
                            trackErrors[i]);
                    out.write("Track " + (i + 1) + " status: " + trackErrorsDescription[i]);
                }

                // Tracks read without error may still hold data. A failure here is logged, and the
                // property list is still reloaded afterwards.
                try {
                    byte track[] = jposDev.getTrack1Data();
                    out.write("Track1: " + (track == null ? "" : new String(track)));
                    track = jposDev.getTrack2Data();
                    out.write("Track2: " + (track == null ? "" : new String(track)));
                    track = jposDev.getTrack3Data();
                    out.write("Track3: " + (track == null ? "" : new String(track)));
                    track = jposDev.getTrack4Data();
                    out.write("Track4: " + (track == null ? "" : new String(track)));
                }
                catch (JposException je1) {
                    this.out.writeError("getTrackData", je1);
                }
                try {
                    cardProperties = this.jposDev.getCardPropertyList();
                    this.cmbCardProperty.removeAllItems();
                    if (cardProperties.length() > 0) {
                        String[] propertiesList = cardProperties.split(",");
                        for (int i = 0; i < propertiesList.length; i++) {
                            this.cmbCardProperty.addItem(propertiesList[i]);
                        }
                    }
                }
                catch (JposException e1) {
                }
            }
        }
        catch (JposException je) {
            this.out.writeError("getErrorReportingType", je);
        }
        // Continue-input is chosen only for input-data errors while ContinueInput is on; every
        // other case clears.
        if (ContinueInput && (e.getErrorLocus() == JPOS_EL_INPUT_DATA)) {
            e.setErrorResponse(JPOS_ER_CONTINUEINPUT);
        } else {
            e.setErrorResponse(JPOS_ER_CLEAR);
        }
        out.writeErrorEvent("---------LEAVE: MSR_ErrorEvent", e);

        refreshFrameContent();
    }

    /**
     * Logs the event and refreshes; nothing is written to the device.
     */
    public void directIOOccurred(DirectIOEvent e) {
        out.writeDirectIOEvent(e);
        refreshFrameContent();
    }

    /**
     * Counts and logs the status change, then refreshes so the fields show the new state.
     */
    public void statusUpdateOccurred(StatusUpdateEvent e) {
        numberOfStatusUpdateEvents++;
        out.writeStatusUpdateEvent(e);
        refreshFrameContent();
    }

    /**
     * Formats each byte as two lowercase hex digits and a space, so bytes 0x0A and 0xFF become "0a
     * ff " with a trailing space. The & 0xff keeps negative bytes from printing as ffffffxx. A
     * null array gives "null", and an empty one gives "".
     */
    private static String ByteArrToHexString(byte[] data) {
        if (data == null)
            return "null";
        else {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < data.length; i++) {
                byte ch = data[i];
                String hex = (Integer.toHexString(ch & 0xff));
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
                sb.append(' ');
            }
            return sb.toString();
        }
    }

    /**
     * Turns the escape notation in text into bytes in bdest and returns how many bytes it wrote.
     * Both '\' and '/' start an escape. The output never has more bytes than text encodes to,
     * so bdest must be at least text.getBytes().length long. Empty text returns 0 and leaves bdest
     * untouched. Example: "A\x41/n" writes 'A', 0x41 and '\n' and returns 3.
     */
    private static int translateWriteString(String text, byte[] bdest) {
        // IsEscMode is a small state machine. 0 copies bytes, 1 follows an escape character, 2
        // follows x and waits for the first hex digit, and 3 waits for the second.
        int IsEscMode = 0;
        int EscValue = 0;
        int count = text.length();
        if (count > 0) {
            byte[] bsrc = text.getBytes();

            int j = 0;
            for (int i = 0; i < bsrc.length; i++) {
                if ((IsEscMode == 0) && ((bsrc[i] == '\\') || (bsrc[i] == '/'))) {
                    IsEscMode++;
                }
                else if (IsEscMode == 1) {
                    // After an escape character, n, f and r give newline, form feed and carriage
                    // return, and the other listed letters give fixed control bytes. x starts a
                    // hex escape, and any other byte is written as it is, so two backslashes give
                    // one backslash.
                    if (bsrc[i] == 'n') {
                        bdest[j++] = (byte) '\n';
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'f') {
                        bdest[j++] = (byte) '\f';
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'a') {
                        bdest[j++] = (byte) '\006';
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'r') {
                        bdest[j++] = (byte) '\r';
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'e') {
                        bdest[j++] = (byte) '\033';
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'd') {
                        bdest[j++] = (byte) '\020';
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'g') {
                        bdest[j++] = (byte) '\035';
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'o') {
                        bdest[j++] = (byte) '\004';
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'q') {
                        bdest[j++] = (byte) '\005';
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'x')
                    {
                        IsEscMode++;
                    }
                    else {
                        bdest[j++] = (byte) bsrc[i];
                        IsEscMode = 0;
                    }
                } else if (IsEscMode == 2) {
                    // First hex digit; for example, 'b' gives 'b' + 10 - 'a' = 11. A non-hex byte
                    // instead writes a literal backslash and x, and drops that byte.
                    EscValue = 0;
                    if ((bsrc[i] <= '9') && (bsrc[i] >= '0')) {
                        EscValue = bsrc[i] - '0';
                    } else if ((bsrc[i] <= 'f') && (bsrc[i] >= 'a')) {
                        EscValue = (bsrc[i] + 10 - 'a');
                    } else if ((bsrc[i] <= 'F') && (bsrc[i] >= 'A')) {
                        EscValue = (bsrc[i] + 10 - 'A');
                    } else {
                        bdest[j++] = (byte) '\\';
                        bdest[j++] = (byte) 'x';
                        IsEscMode = 0;
                        continue;
                    }
                    IsEscMode++;
                } else {
                    // The second digit completes the byte, so \x4b gives 4*16 + 11 = 75. A non-hex
                    // byte writes backslash, x and ? instead, and drops both digit positions. An
                    // escape cut off at the end of the text writes nothing.
                    if (IsEscMode >= 3) {
                        EscValue = 16 * EscValue;
                        if ((bsrc[i] <= '9') && (bsrc[i] >= '0')) {
                            EscValue += bsrc[i] - '0';
                        } else if ((bsrc[i] <= 'f') && (bsrc[i] >= 'a')) {
                            EscValue += (bsrc[i] + 10 - 'a');
                        } else if ((bsrc[i] <= 'F') && (bsrc[i] >= 'A')) {
                            EscValue += (bsrc[i] + 10 - 'A');
                        } else {
                            bdest[j++] = (byte) '\\';
                            bdest[j++] = (byte) 'x';
                            bdest[j++] = (byte) '?';
                            IsEscMode = 0;
                            continue;
                        }
                        bdest[j++] = (byte) EscValue;
                        IsEscMode = 0;
                    }
                    else {
                        // In state 0, any byte that is not an escape character is copied.
                        bdest[j++] = (byte) bsrc[i];
                    }
                }
            }
            // Returns the number of bytes written, not the input length.
            count = j;
        }
        return count;
    }
    /**
     * Turns each backslash that is followed by x and two hex digits into the character with that
     * value, so "A\x42C" gives "ABC". Unlike translateWriteString, it knows no other escapes and
     * does not treat a slash as one. Any backslash that does not start a complete \xHH is kept as
     * is.
     */
    public String convertDirectIOString(String input) {
           StringBuffer result = new StringBuffer();
           for (int i = 0; i < input.length(); i++) {
                   char cc = input.charAt(i);
                   if (cc == '\\') {
                           // Needs three more characters after the backslash, so a \x too near the
                           // end of the input is copied unchanged.
                           if (i + 3 >= input.length()) {
                                   result.append(cc);
                           }
                           else {
                                   char cc1 = input.charAt(i + 1);
                                   char cc2 = input.charAt(i + 2);
                                   char cc3 = input.charAt(i + 3);
                                   int val = 0;
                                   if (cc1 == 'x'
                                                   && ((cc2 >= '0' && cc2 <= '9') || (cc2 >= 'a' && cc2 <= 'f') || (cc2 >= 'A' && cc2 <= 'F'))
                                                   && ((cc3 >= '0' && cc3 <= '9') || (cc3 >= 'a' && cc3 <= 'f') || (cc3 >= 'A' && cc3 <= 'F'))) {
                                           // Skips the x and both digits; the loop's own increment
                                           // then moves past the last one.
                                           i+=3;
                                           if (cc2 >= '0' && cc2 <= '9') {
                                                   val = cc2 - '0';
                                           } else if (cc2 >= 'a' && cc2 <= 'f') {
                                                   val = cc2 + 10 - 'a';
                                           } else if (cc2 >= 'A' && cc2 <= 'F') {
                                                   val = cc2 + 10 - 'A';
                                           }
                                           val *= 16;
                                           if(cc3 >= '0' && cc3 <= '9') {
                                                   val += cc3 - '0';
                                           } else if (cc3 >= 'a' && cc3 <= 'f') {
                                                   val += cc3 + 10 - 'a';
                                           } else if (cc3 >= 'A' && cc3 <= 'F') {
                                                   val += cc3 + 10 - 'A';
                                           }
                                           result.append((char) val);
                                   }
                                   else {
                                           result.append(cc);
                                   }
                           }
                   }
                   else {
                           result.append(cc);
                   }
           }
            return result.toString();
    }

    /**
     * Applet start-up. It reads OPENNAME, falling back to a fixed default, and SIMPLETESTMODE,
     * accepting "1" or "on" in any case. It then builds the GUI and refreshes.
     */
    @Override
    public void init() {
        CommonTest.dbg("init() called.");

        openName = "WN_MSR";
        String s = getParameter("OPENNAME");
        if (s != null) {
            openName = s;
        }

        s = getParameter("SIMPLETESTMODE");
        if (s != null && (s.equals("1") || s.equalsIgnoreCase("on"))) {
            simpleTestMode = true;
        }

        build();
        refreshFrameContent();
    }

    /**
     * Re-enables the applet after stop; the device stays closed until it is opened again.
     */
    @Override
    public void start() {
        CommonTest.dbg("start() called.");
        setEnabled(true);
    }

    /**
     * Closes the device if it is open, ignores close errors, and disables the applet. main's
     * window listener also calls this when the window closes.
     */
    @Override
    public void stop() {
        CommonTest.dbg("stop() called.");
        if (jposDev.getState() != JPOS_S_CLOSED)
            try {
                jposDev.close();
            } catch (JposException e) {
            }
        setEnabled(false);
    }

    /**
     * Same device close as stop, for when the applet is discarded.
     */
    @Override
    public void destroy() {
        CommonTest.dbg("destroy() called.");
        if (jposDev.getState() != JPOS_S_CLOSED)
            try {
                jposDev.close();
            } catch (JposException e) {
            }
    }

    /**
     * Standalone start. Geometry options come first, then the optional flags -s, -f and -a in
     * exactly that order, then an optional open name. It builds the GUI into a frame and then
     * blocks on the frame's monitor until the window closes.
     */
    public static void main(String Args[]) {
        int ArgIdx;

        Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);

        // Flag parsing starts at the index this call returns.
        ArgIdx = CommonJposTest.checkGeometry(Args, WindowBounds);

        String V = VERSION;
        // The text between the first and last space of each keyword string is appended. For
        // example, "$Revision: 12130 $" adds ".12130", which gives "1.13.12130".
        int i = SVN_REVISION.indexOf(' ');
        int j = SVN_REVISION.lastIndexOf(' ');
        if (i >= 0 && j > i)
            V = V + "." + SVN_REVISION.substring(i, j).trim();
        i = SVN_DATE.indexOf(' ');
        j = SVN_DATE.lastIndexOf(' ');
        if (i >= 0 && j > i)
            V = V + " from " + SVN_DATE.substring(i, j).trim();
        Frame frm = new Frame("JavaPOS.....MSR - Test program for JPOS.MSR, version " + V);
        if (MSRTest.class.getResource("/beetlejpos.gif") != null) {
            frm.setIconImage(Toolkit.getDefaultToolkit().getImage(MSRTest.class.getResource("/beetlejpos.gif")));
        }
        MSRTest JDevice = new MSRTest(frm);

        // Local listener. On closing it stops the device, disposes the frame, and wakes main's
        // wait; the process exits only when the program was not started from another frame.
        class MyWindowAdapter extends WindowAdapter {
            Frame frm;

            MSRTest tst;

            public MyWindowAdapter(Frame frm, MSRTest tst) {
                super();
                this.frm = frm;
                this.tst = tst;
            }

            public void windowClosing(WindowEvent e) {
                tst.stop();
                frm.dispose();
                // Notifies under the frame's monitor, matching the wait at the end of main.
                synchronized (frm) {
                    frm.notify();
                }
                if (!tst.startedFromAnotherFrame) {
                    System.exit(0);
                }
            }
        }

        MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
        frm.addWindowListener(l);

        // Flags are checked in a fixed order, so "-a -s" sets autorun and then takes -s as the
        // open name.
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-s")) {
            JDevice.simpleTestMode = true;
            ArgIdx++;
        }

        if (ArgIdx < Args.length && Args[ArgIdx].equals("-f")) {
            JDevice.startedFromAnotherFrame = true;
            ArgIdx++;
        }

        if (ArgIdx < Args.length && Args[ArgIdx].equals("-a")) {
            JDevice.autorun = true;
            ArgIdx++;
        }

        JDevice.openName = "WN_MSR";
        // The next argument, if any, becomes the open name, and any further arguments are ignored.
        if (ArgIdx < Args.length) {
            JDevice.openName = Args[ArgIdx];
        }
        System.out.println("OpenName is '" + JDevice.openName + "'");

        JDevice.build();
        JDevice.refreshFrameContent();

        frm.add("Center", JDevice);
        frm.setBounds(WindowBounds);
        // Shown only after build, so the frame lays out the finished GUI.
        frm.show();

        // Keeps main alive until windowClosing notifies. An interrupt also ends the wait and lets
        // main return.
        synchronized (frm) {
            try {
                frm.wait();
            } catch (InterruptedException e) {
            }
        }
    }
}
