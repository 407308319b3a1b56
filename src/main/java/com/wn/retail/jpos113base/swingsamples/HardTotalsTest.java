/*
 * Swing test harness for a JavaPOS HardTotals device that runs either as an applet
 * (init/start/stop/destroy) or through main, which hosts it in a Frame and blocks until the window
 * closes. build() either fills the panel with a simple test panel, or builds a split pane: tabs
 * above (the shared common-methods tab, an expert DirectIO tab and four HardTotals tabs) and
 * buttons plus the output list fed by MessageWriterJpos below. Each button handler parses its text
 * fields, calls one HardTotals method and logs the attempt and the outcome to the shared writer.
 * Most handlers then call refreshFrameContent, so the four identical Status rows show the device's
 * current FreeData, NumberOfFiles and TransactionInProgress. build() must run before any refresh
 * or handler, because it creates the writer and every widget they touch. Two static helpers
 * convert between byte arrays and an editable text form in which control bytes appear as /xNN.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.swing.JFramePanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import jpos.BaseControl;
import jpos.HardTotals;
import jpos.HardTotalsConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Implements the listener interfaces so the control's DirectIO and StatusUpdate events reach this
 * object once the full build() registers it. The constant interfaces let the code use
 * JPOS_S_CLOSED and the HardTotals constants without qualification.
 */
public class HardTotalsTest extends Applet implements HardTotalsConst, JposConst, DirectIOListener, StatusUpdateListener, IForJposCommonTest
{
	private static final long serialVersionUID = 1L;
    /**
     * Base of the version text that main puts into the window title.
     */
    public static final String VERSION = "1.13";
    /**
     * main appends to the version the text between the first and the last space of this keyword
     * string and of SVN_DATE. A string with fewer than two spaces adds nothing.
     */
    public static final String SVN_REVISION = "$Revision: 10542 $";
    public static final String SVN_DATE = "$LastChangedDate:: 2012-11-28 18:09:31#$";
    public static final String PRG_NAME = "swingsamples.HardTotalsTest";
	/**
	 * The single HardTotals control that every handler, refresh, property dump and lifecycle
	 * method acts on.
	 */
	HardTotals  jposDev                     = new HardTotals();
	/**
	 * Output writer shared with commonTest and the DirectIO panel. It stays null until the full
	 * build() creates it, and simple test mode never creates it.
	 */
	private MessageWriterJpos out = null;
    /**
     * Set from the SIMPLETESTMODE applet parameter or the -s argument. It must be settled before
     * build(), which picks its whole layout by it, and it makes refreshFrameContent skip the
     * common refresh.
     */
    private boolean simpleTestMode = false;

    /**
     * Set by -f. When true, closing the window disposes it and wakes main without System.exit, so
     * the launching program keeps running.
     */
    private boolean startedFromAnotherFrame = false;
    private ISimpleTest simpleTest = null;
	/**
	 * Incremented once for each StatusUpdateEvent received.
	 */
	int   			     numberOfStatusUpdateEvents = 0;
	int   			     numberOfDataEvents         = 0;
	int     		     numberOfErrorEvents        = 0;
	
    /**
     * Helper that builds the common-methods tab and refreshes the common part of the display;
     * build() hands it the writer through setMessageWriter.
     */
    CommonJposTest       commonTest	                = new CommonJposTest(this,false,false,true,false);	
	/**
	 * Hosting window, null when created through the no-argument constructor as an applet. About
	 * and Exit are disabled and do nothing without it.
	 */
	private Frame FatherFrame;
	
	/**
	 * Logical device name passed to the simple panel. init() and main set it to the disk default,
	 * and the OPENNAME parameter or the last command-line argument overrides that.
	 */
	public String openName;
	public String  getOpenName(){return openName;}

	public String  getDeviceClassName(){return "HardTotals";}
	public BaseControl getJposControl(){return (BaseControl)jposDev;}
	/**
	 * Raises inRefresh for the duration of the common refresh and lowers it afterwards. In simple
	 * test mode only the counter changes, because the tabs and the writer don't exist.
	 */
	public void  refreshFrameContent() {
		inRefresh++;
		if (!simpleTestMode){
        	commonTest.refreshFrameContent(this,out);
		}
		inRefresh--;
    }
    /**
     * Copies device properties into the four Status rows, one per HardTotals tab, so whichever tab
     * is visible shows the same values. TransactionInProgress is read whenever the device isn't
     * closed; FreeData and NumberOfFiles are read only when it is also enabled, and otherwise
     * those fields keep their last text. The first JposException stops the remaining updates and
     * is written to out.
     */
    public void refreshFrameContentSpecific(MessageWriterJpos out) {
    	try {
        // JavaPOS property getters on a closed control throw, so nothing is read or changed in
        // that state.
        if (jposDev.getState() != JPOS_S_CLOSED) {
          chkTransactionInProgress1.setSelected(jposDev.getTransactionInProgress());
          chkTransactionInProgress2.setSelected(jposDev.getTransactionInProgress());
          chkTransactionInProgress3.setSelected(jposDev.getTransactionInProgress());
          chkTransactionInProgress4.setSelected(jposDev.getTransactionInProgress());
          boolean   isEnabled = false;	
    	  isEnabled = (boolean)jposDev.getDeviceEnabled();

		  if(isEnabled){
			  // Each value is read once and copied to all four fields, so the rows can't disagree
			  // within one refresh.
			  int freeData = jposDev.getFreeData();
			  txtfieldFreeData1.setText("" + freeData);
			  txtfieldFreeData2.setText("" + freeData);
			  txtfieldFreeData3.setText("" + freeData);
			  txtfieldFreeData4.setText("" + freeData);

			  int numberOfFiles = jposDev.getNumberOfFiles();
			  txtfieldNumberOfFiles1.setText("" + numberOfFiles);
			  txtfieldNumberOfFiles2.setText("" + numberOfFiles);
			  txtfieldNumberOfFiles3.setText("" + numberOfFiles);
			  txtfieldNumberOfFiles4.setText("" + numberOfFiles);
		  }
        }
    	}catch (JposException je) {out.writeError(je);}
    }
    /**
     * The open hook is the only one with HardTotals-specific work: it initialises the DirectIO
     * panel, which only the full build() creates.
     */
    public void  doActionOpen(){ 
    	panelExpertDirectIO.initDirectIO (); }
	/**
	 * The remaining hooks are empty: close, claim, release, enable and the clear actions need
	 * nothing beyond the common handling.
	 */
	public void  doActionClose(){}
	public void  doActionClaim(){}
	public void  doActionRelease(){}
	public void  doActionSetDeviceEnabled(boolean enable){}
	public void  doActionClearOutput(){}
	public void  doActionClearInput(){}
	public void  doActionClearInputProperties(){}
	/**
	 * Writes each HardTotals capability and property as one line. Every getter has its own try, so
	 * a failing property only yields an error line for that name and the remaining ones are still
	 * listed.
	 */
	public void  doGetSpecificProperties(){ 
		try { out.write("CapErrorDetection            :" + jposDev.getCapErrorDetection()            ); } catch (JposException je){ out.writeErrorDescription("getCapErrorDetection()",je);}        
		try { out.write("CapSingleFile                :" + jposDev.getCapSingleFile()                ); } catch (JposException je){ out.writeErrorDescription("getCapSingleFile()",je);}        
		try { out.write("CapTransactions              :" + jposDev.getCapTransactions()              ); } catch (JposException je){ out.writeErrorDescription("getCapTransactions()",je);}        
		try { out.write("FreeData                     :" + jposDev.getFreeData()                     ); } catch (JposException je){ out.writeErrorDescription("getFreeData()",je);}        
		try { out.write("NumberOfFiles                :" + jposDev.getNumberOfFiles()                ); } catch (JposException je){ out.writeErrorDescription("getNumberOfFiles()",je);}        
		try { out.write("TotalsSize                   :" + jposDev.getTotalsSize()                   ); } catch (JposException je){ out.writeErrorDescription("getTotalsSize()",je);}        
	}
		
    /**
     * Applet entry: there is no hosting frame, so About and Exit end up disabled.
     */
    public HardTotalsTest(){
        this(null);
    }
    /**
     * Entry used by main, with the window that will host this panel.
     */
    public HardTotalsTest( Frame Frm){
      super();
      FatherFrame = Frm;
    }
    
	public boolean withListPrint = true;
	/**
	 * AWT list alternative for output. btnClearListDone clears it instead of the Swing list
	 * whenever it is set.
	 */
	List        	Liste;
	/**
	 * Backing store of the output list. The writer, the Output To dialog and the simple test panel
	 * all receive this same Vector.
	 */
	Vector       	outListe    = new Vector();	
	/**
	 * Built directly over outListe. A JList made from a Vector receives no change events from it,
	 * so clearing must call setListData to repaint.
	 */
	JList           jListe      = new JList(outListe);
	JScrollPane     scrListe;
	
    // status components of the first tab
    private JLabel lblFreeData1;
    private JTextField txtfieldFreeData1;
    private JLabel lblNumberOfFiles1;
    private JTextField txtfieldNumberOfFiles1;
    
    private JButton btnExit;
    private JButton btnOutputTo;
    private JButton btnAbout;
    private JButton btnClearList;
	private DirectIOExpertTestPanel panelExpertDirectIO;
	private JFramePanel pnlCreateFile;
	private JFramePanel pnlDeleteFile;
	private JFramePanel pnlRenameFile;
	private JFramePanel pnlFind;
	private JFramePanel pnlFindByIndex;
	private JFramePanel pnlStatusFile1;
	private JPanel pnlMethods1;
	private JPanel pnlMethods2;
	private JPanel pnlMethods3;
	private JPanel pnlMethods4;
	private JLabel lblNumberOfFiles2;
	private JLabel lblFreeData2;
	private JLabel lblNumberOfFiles3;
	private JLabel lblSize;
	private JLabel lblHTFileRead;
	private JLabel lblFileNameCreateFile;
	private JCheckBox chkTransactionInProgress1;
	private JCheckBox chkTransactionInProgress2;
	private JCheckBox chkErrorDetection;
	private JCheckBox chkTransactionInProgress3;
	private JCheckBox chkTransactionInProgress4;
	private JTextField txtfieldSizeCreateFile;
	private JTextField txtfieldFileNameRenameFile;
	private JTextField txtfieldFileNameCreateFile;
	private JTextField txtfieldFileNameDeleteFile;
	private JTextField txtfieldHTFileRenameFile;
	private JTextField txtfieldValueSetFile;
	private JTextField txtfieldHTFileValidateData;
	private JTextField txtfieldHTFileRecalculateValidationData;
	private JButton btnCreateFile;
	private JButton btnFind;
	private JButton btnWrite;
	private JButton btnDeleteFile;
	private JButton btnRename;
	private JButton btnRead;
	private JButton btnReleaseFile;
	private JButton btnFindByIndex;
	private JButton btnClaimFile;
	private JButton btnBeginTrans;
	private JButton btnRollback;
	private JButton btnCommitTrans;
	private JButton btnRecalculateValidationData;
	private JButton btnValidateData;
	private JButton btnSetAll;
	private JLabel lblHTFileRenameFile;
	private JLabel lblNumberOfFiles4;
	private JLabel lblHTFileNameRenameFile;
	private JLabel lblHTFileCreateFile;
	private JLabel lblFileNameDeleteFile;
	private JLabel lblHTFileWrite;
	private JLabel lblDataWrite;
	private JLabel lblOffsetWrite;
	private JLabel lblCountWrite;
	private JLabel lblDataRead;
	private JLabel lblFileNameFind;
	private JLabel lblFreeData3;
	private JLabel lblFreeData4;
	private JLabel lblIndex;
	private JLabel lblFileNameFindByIndex;
	private JLabel lblHTFileClaim;
	private JLabel lblTimeoutClaim;
	private JLabel lblHTFileFind;
	private JLabel lblSizeFind;
	private JLabel lblHTFileRelease;
	private JLabel lblOffsetRead;
	private JLabel lblCountRead;
	private JTextField txtfieldHTFileSetAll;
	private JTextField txtfieldHTFileCreateFile;
	private JTextField txtfieldFreeData2;
	private JTextField txtfieldNumberOfFiles4;
	private JTextField txtfieldHTFileFind;
	private JTextField txtfieldHTFileWrite;
	private JTextField txtfieldCountWrite;
	private JTextField txtfieldOffsetWrite;
	private JTextField txtfieldDataWrite;
	private JTextField txtfieldFreeData3;
	private JTextField txtfieldNumberOfFiles3;
	private JTextField txtfieldNumberOfFiles2;
	private JTextField txtfieldCountRead;
	private JTextField txtfieldHTFileRead;
	private JTextField txtfieldFreeData4;
	private JTextField txtfieldDataRead;
	private JTextField txtfieldOffsetRead;
	private JTextField txtfieldFileNameFind;
	private JTextField txtfieldTimeoutClaim;
	private JTextField txtfieldHTFileClaim;
	private JTextField txtfieldSizeFind;
	private JTextField txtfieldHTFileRelease;
	private JTextField txtfieldIndex;
	private JTextField txtfieldFileNameFindByIndex;
	private JFramePanel pnlClaimFile;
	private JFramePanel pnlReleaseFile;
	private JFramePanel pnlValidateData;
	private JFramePanel pnlRecalculateValidationData;
	private JFramePanel pnlStatusFile3;
	private JFramePanel pnlStatusFile4;
	private JFramePanel pnlTransaction;
	private JFramePanel pnlWrite;
	private JFramePanel pnlRead;
	private JFramePanel pnlSetAll;
	private JFramePanel pnlStatusFile2;
	/**
	 * Buffer of the last read() call; a new one of Count bytes is allocated for each read.
	 */
	private byte [] data;
	/**
	 * Inputs of the last write() call, parsed from the write tab before the device is called.
	 */
	private String dataWrite;
	private int offsetWrite;
	private int countWrite;
	private int HTFileWrite;
	/**
	 * Nesting depth of refreshFrameContent: raised on entry and lowered on exit.
	 */
	private int  inRefresh;
	private JLabel lblHTFileRecalculateValidationData;
	private JLabel lblHTFileSetAll;
	private JLabel lblHTFileValidateData;
	private JLabel lblValueSetFile;
	    
	/**
	 * Clears whichever output list is in use. For the Swing list, emptying the Vector alone
	 * wouldn't update the view, so setListData follows.
	 */
	void btnClearListDone(){
		if( Liste!= null) Liste.removeAll(); 
		else if( outListe != null) {
			outListe.removeAllElements(); 
			jListe.setListData(outListe);
		}
	}
	
	/**
	 * The progress line is written even without a frame; in that case the method returns before
	 * any dialog opens.
	 */
	void btnAboutDone(){
		out.write("loading Aboutwindow in progress...");
		if ( FatherFrame == null) return;
		AboutDialog.showAboutDialog( FatherFrame);
		out.write("Aboutwindow was successfully closed");		
	}
	/**
	 * Sends WINDOW_CLOSING to the frame so exiting takes the same path as closing the window:
	 * main's listener stops the test, disposes the frame and wakes main.
	 */
	void btnExitDone(){
		if ( FatherFrame != null)
		   FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
	}

    /**
     * Opens the output dialog over the same Vector the list shows, so it sees every message logged
     * so far.
     */
    protected void btn_OutputTo() {
	      out.write("loading OutputWindow in progress...");
	      OutputDialog.showAboutDialog( FatherFrame, outListe);
	      out.write("OutputWindow was successfully closed");		
    }
    
	/**
	 * Transaction calls take no parameters. The refresh runs whether or not the call succeeded, so
	 * TransactionInProgress in the Status rows shows what the device now reports.
	 */
	protected void btn_beginTrans(){
  	  try {
		out.write(1, "Try to call beginTrans()");
	    jposDev.beginTrans();
		out.write(1, "beginTrans() was successful");
	    } catch (JposException je) { out.writeError("beginTrans", je); }
	    refreshFrameContent();
	}
	/**
	 * Parses the file handle and the timeout (the timeout field starts at 3000). An empty or
	 * non-numeric field throws NumberFormatException before claimFile runs, so only an error line
	 * is written. The refresh happens in every case.
	 */
	protected void btn_claimFile(){
	  	  try {
			out.write(1, "Try to call claimFile()");
		    jposDev.claimFile((int)Integer.parseInt(txtfieldHTFileClaim.getText()), (int)Integer.parseInt(txtfieldTimeoutClaim.getText()));
			out.write(1, "claimFile() was successful");
		    } catch (NumberFormatException nfe){          out.writeErrorDescription("invalid parameter/s for claimFile() ");
		    }catch (JposException je) { out.writeError("claimFile", je); }
		    refreshFrameContent();
		}
	/**
	 * create() returns the new handle through the one-element array htFile; the handle is shown in
	 * the read-only HTFile field so it can be typed into the other tabs. The error detection flag
	 * comes from the checkbox. On any exception the catch only logs, so no refresh runs and the
	 * HTFile field keeps its old value.
	 */
	protected void btn_createFile(){
		try {
			int[] htFile = {0};
			out.write(1, "Try to call create()");
			// A non-numeric Size is reported through out, as in the other handlers.
			jposDev.create(txtfieldFileNameCreateFile.getText(), htFile, (int)Integer.parseInt(txtfieldSizeCreateFile.getText()), chkErrorDetection.isSelected());
		    refreshFrameContent();
			txtfieldHTFileCreateFile.setText("" + htFile [0]);
		    refreshFrameContent();
			out.write(1, "create() was successful");
		} catch (NumberFormatException nfe){          out.writeErrorDescription("invalid parameter/s for create() "); }
		catch (JposException je) { out.writeError("create", je); }
	}
	/**
	 * Same pattern as beginTrans; the refresh shows the TransactionInProgress value the device
	 * reports after the commit attempt.
	 */
	protected void btn_commitTrans(){
  	  try {
		out.write(1, "Try to call commitTans()");
	    jposDev.commitTrans();
		out.write(1, "commitTans() was successful");
	    } catch (JposException je) { out.writeError("commitTans", je); }
	    refreshFrameContent();
	}
	/**
	 * Deletes by file name, which needs no parsing, so only a JposException can occur; the refresh
	 * follows either way.
	 */
	protected void btn_deleteFile(){
	  	  try {
			out.write(1, "Try to call delete()");
		    jposDev.delete(txtfieldFileNameDeleteFile.getText());
			out.write(1, "delete() was successful");
		    } catch (JposException je) { out.writeError("delete", je); }
		    refreshFrameContent();
		}
	/**
	 * find() returns the handle and the size through one-element arrays that start at 0. The
	 * result fields are written even after a failed call, showing whatever the arrays then hold,
	 * which is 0 if nothing was stored.
	 */
	protected void btn_find(){
		int[] htFile = {0};
		int[] size = {0};
		try {
			out.write(1, "Try to call find()");
			jposDev.find(txtfieldFileNameFind.getText(), htFile, size);
			out.write(1, "find() was successful");
		} catch (JposException je) { out.writeError("find", je); }
		txtfieldHTFileFind.setText("" + htFile [0]);
		txtfieldSizeFind.setText("" + size [0]);
	    refreshFrameContent();
	}
	/**
	 * Looks up the file name at the given index through a one-element String array that starts
	 * empty. Unlike the other handlers it writes no attempt or success lines. The name field is
	 * set even after an error, so a failed lookup shows an empty name unless something was stored.
	 */
	protected void btn_findByIndex(){
		String[] fileName = {""};
		try {
		 jposDev.findByIndex((int)Integer.parseInt(txtfieldIndex.getText()),fileName);
		} catch (NumberFormatException nfe){          out.writeErrorDescription("invalid parameter/s for findByIndex()"); }
		catch (JposException je) { out.writeError("findByIndex", je); }
		txtfieldFileNameFindByIndex.setText(fileName [0]);
		refreshFrameContent();
	}
	/**
	 * Only a successful read sets the Data field and refreshes the display; after any error the
	 * previous data text stays.
	 */
	protected void btn_read(){
		  boolean Success = false;
		  out.write(1, "Try to call read()");
		  try{
			data = new byte [(int)Integer.parseInt(txtfieldCountRead.getText())];
			// The same Count text sizes the buffer and is passed again as the count argument, so
			// the two match.
			jposDev.read((int)Integer.parseInt(txtfieldHTFileRead.getText()), data, (int)Integer.parseInt(txtfieldOffsetRead.getText()),
			  (int)Integer.parseInt(txtfieldCountRead.getText()));
			out.write(1, "read() was successful");
			Success = true;
		  }catch (NumberFormatException nfe){          out.writeErrorDescription("invalid parameter/s for read()"); } 
		  catch (JposException je) { out.writeError("read", je); }
		  if (Success) {
			// Control bytes in the result are shown as /xNN, the same form the write tab accepts.
			txtfieldDataRead.setText(ByteArr2String(data));
		    refreshFrameContent();
		  }
		}
	/**
	 * Recalculate, validate and setAll log their outcome but don't refresh the Status rows.
	 */
	protected void btn_RecalculateValidationData(){
		try {
			out.write(1, "Try to call recalculateValidationData()");
			jposDev.recalculateValidationData((int)Integer.parseInt(txtfieldHTFileRecalculateValidationData.getText()));
			out.write(1, "recalculateValidationData() was successful");
		} catch (NumberFormatException nfe){          out.writeErrorDescription("invalid parameter/s for recalculateValidationData() "); }
		catch (JposException je) { out.writeError("recalculateValidationData", je); }
	}
	protected void btn_rollback(){
 	  try {
 		  out.write(1, "Try to call rollback()");
	      jposDev.rollback();
		  out.write(1, "rollback() was successful");
	    } catch (JposException je) { out.writeError("rollback", je); }
	    refreshFrameContent();
	}
	/**
	 * The value is parsed as a signed byte, so only -128 to 127 are accepted. For example "200"
	 * throws NumberFormatException and setAll isn't called.
	 */
	protected void btn_setAll(){
		try {
		    out.write(1, "Try to call setAll()");
		    jposDev.setAll((int)Integer.parseInt(txtfieldHTFileSetAll.getText()), (byte)Byte.parseByte(txtfieldValueSetFile.getText()));
		    out.write(1, "setAll() was successful");
		  } catch (NumberFormatException nfe){          out.writeErrorDescription("inavalid parameter for setAll()"); }  
		  catch (JposException je) { out.writeError("setAll", je); }
	}
	protected void btn_validateData(){
		try {
			out.write(1, "Try to call validateData()");
			jposDev.validateData((int)Integer.parseInt(txtfieldHTFileValidateData.getText()));
			out.write(1, "validateData() was successful");
		} catch (NumberFormatException nfe){          out.writeErrorDescription("invalid parameter/s for validateData() "); }
		catch (JposException je) { out.writeError("validateData", je); }
	}
	/**
	 * Parses handle, offset and count into fields. String2ByteArr then turns the Data text into
	 * exactly count bytes, decoding /xNN escapes: Data "AB" with count 4 sends {65, 66, 0, 0}. The
	 * refresh runs whatever the outcome.
	 */
	protected void btn_write(){
		out.write(1, "Try to call write()");
		try {
			HTFileWrite = Integer.parseInt(txtfieldHTFileWrite.getText());
			dataWrite = txtfieldDataWrite.getText();
			offsetWrite = Integer.parseInt(txtfieldOffsetWrite.getText());
			countWrite = Integer.parseInt(txtfieldCountWrite.getText());
			// countWrite both sizes the byte array and is the count passed, so the two always
			// agree.
			jposDev.write(HTFileWrite, String2ByteArr(dataWrite, countWrite), offsetWrite, countWrite);
			out.write(1, "write() was successful");
		} catch (NumberFormatException nfe){          out.writeErrorDescription("invalid parameter/s for write() "); }
		catch (JposException je) { out.writeError("write", je); }
	    refreshFrameContent();
	}
	/**
	 * Releases the handle typed in its field; a non-numeric handle is reported instead of calling
	 * the device.
	 */
	protected void btn_releaseFile(){
	  	try {
            out.write(1, "Try to call releaseFile()");
          	jposDev.releaseFile((int)Integer.parseInt(txtfieldHTFileRelease.getText()));
			out.write(1, "releaseFile() was successful");
	      } catch (NumberFormatException nfe){          out.writeErrorDescription("invalid parameter/s for releaseFile() "); }
	      catch (JposException je) { out.writeError("releaseFile", je); }
	      refreshFrameContent();
	}
	/**
	 * Renames the file with the given handle to the new name; only the handle needs parsing.
	 */
	protected void btn_rename(){
	  	try {
            out.write(1, "Try to call rename()");
          	jposDev.rename((int)Integer.parseInt(txtfieldHTFileRenameFile.getText()), txtfieldFileNameRenameFile.getText());
			out.write(1, "rename() was successful");
	      } catch (NumberFormatException nfe){          out.writeErrorDescription("invalid parameter/s for rename() "); }
	      catch (JposException je) { out.writeError("rename", je); }
	      refreshFrameContent();
	}
	/**
	 * Each DirectIO event is logged, then the display is refreshed.
	 */
	public void directIOOccurred(DirectIOEvent e) {
		out.writeDirectIOEvent(e);
        refreshFrameContent();
	}
	/**
	 * Counts and logs each status update, then refreshes so the Status rows show the device's
	 * properties after it.
	 */
	public void statusUpdateOccurred(StatusUpdateEvent e) {
		numberOfStatusUpdateEvents++;
		out.writeStatusUpdateEvent(e);
        refreshFrameContent();
	}
	// control characters are shown as "/xNN", everything else as is
	private static String ByteArr2String( byte []b){
		StringBuffer sb = new StringBuffer();
		for ( int i=0; i<b.length; i++){
			if ( (b[i]&0xff) < 0x20 ){
				String hex = Integer.toHexString(b[i]&0xff);
				sb.append( "/x");
				// Single-digit hex gets a leading 0, so every escape has four characters: 0x07
				// gives "/x07".
				if ( hex.length() == 1)  sb.append( "0");
				sb.append( hex);
			}
			else	sb.append( (char) (b[i]&0xff));
		}
		return sb.toString();
	}
	// converts the text into maxCount bytes, "/xNN" sequences become single bytes
	private static byte []String2ByteArr( String s, int maxCount){
		byte [] b = new byte [ maxCount];
		int i=0;
		int j=0;
		for ( int len=s.length(); i<len && i < maxCount; i++){
			int ch = s.charAt(i);
			// A slash or backslash starts an escape only when three more characters follow it,
			// with i+3 the last one. Otherwise it is copied as an ordinary byte.
			if ( (ch== '/' || ch == '\\') &&  i+3 < len ){
				ch = s.charAt(i+1);
				// A slash not followed by x is copied as itself, and the character after it is
				// handled on the next pass.
				if ( ch != 'x')	{ b[j++] = (byte) s.charAt(i); continue; }
				int val1 = 0;
				ch = s.charAt(i+2);
				// Hex digits are accepted in either case. A non-hex digit again leaves the slash
				// as a plain byte, and decoding resumes right after it.
				if      ( ch <= '9' && ch >= '0')	val1 = ch - '0';
				else if ( ch <= 'f' && ch >= 'a')	val1 = ch + 10 - 'a';
				else if ( ch <= 'F' && ch >= 'A')	val1 = ch + 10 - 'A';
				else { b[j++] = (byte) s.charAt(i); continue; }
				int val2 = 0;
				ch = s.charAt(i+3);
                if ( ch <= '9' && ch >= '0')		val2 = ch - '0';
				else if ( ch <= 'f' && ch >= 'a')	val2 = ch + 10 - 'a';
				else if ( ch <= 'F' && ch >= 'A')	val2 = ch + 10 - 'A';
				else { b[j++] = (byte) s.charAt(i); continue; }
				// Combines the two digits, e.g. '0' and 'd' give 0*16+13 = 13, then skips the
				// three consumed characters; the loop's i++ moves past the last one.
				b[j++]= (byte) ( val1 *16 + val2);
				i+=3;
			}
			else	b[j++] = (byte) ch;      
		}
		// Zeroes the positions from i to the end. Together with the zero-initialised new array,
		// every byte after the last decoded one is 0.
		for ( ; i<b.length; i++) b[i]= 0;
		
		return b;
	}

    /**
     * Reads OPENNAME and SIMPLETESTMODE ("1" or "on" in any case) before build(), because build()
     * picks its layout from simpleTestMode and gives openName to the simple panel. The refresh
     * follows once the widgets exist.
     */
    public void init() {
        CommonTest.dbg("init() called.");
        
		openName = "WN_HARDTOTALS_DISK";
	    String s = getParameter("OPENNAME");
	    if (s != null)   openName = s;
	    s = getParameter("SIMPLETESTMODE");
	    if (s != null && (s.equals("1") || s.equalsIgnoreCase("on")) )   simpleTestMode = true;
		
        build();
        refreshFrameContent();
    }

    /**
     * Re-enables the panel that stop() disabled.
     */
    public void start() {
        CommonTest.dbg("start() called.");
        setEnabled(true);
    }

    /**
     * Closes the device if it is open, ignoring close errors so the panel is still disabled.
     * main's window listener calls this before the frame is disposed.
     */
    public void stop() {
        CommonTest.dbg("stop() called.");
        if( jposDev.getState() != JPOS_S_CLOSED){
            try {   jposDev.close();
                } catch (JposException je) {};
        }
        setEnabled(false);
    }

    /**
     * Closes the device again if it is still open, ignoring errors.
     */
    public void destroy() {
        CommonTest.dbg("destroy() called.");
        if( jposDev.getState() != JPOS_S_CLOSED){
            try {   jposDev.close();
                } catch (JposException je) {};
        }
    }


	/**
	 * Builds one of two layouts chosen by simpleTestMode, so that flag must be set first. In
	 * simple mode the whole area goes to the HardTotalsSimpleTest panel, its exit button is wired
	 * to btnExitDone, and the method returns; no writer, tabs, DirectIO panel or event listeners
	 * are set up. Otherwise the writer is created first, because every later tooltip comes from
	 * out.getToolTipText.
	 */
	public   void   build(){
		JTabbedPane  theTab =  null;
		JButton      exitButton = null;

        if (simpleTestMode) {
            simpleTest = new HardTotalsSimpleTest();
            setLayout(new WeightGridLayoutS(1,1));
            // The simple panel gets the frame, the shared outListe and the open name.
            add(simpleTest.setupGUI(FatherFrame, "HardTotals", outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");
            commonTest.setMessageWriter(out);
    		// listen for the exit button of the simple test panel
            exitButton = simpleTest.getExitButton();
            
    		exitButton.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btnExitDone(); }  });      	
            return;
        }

        // Must come before every tooltip call below and before the DirectIO panel, which takes
        // this writer.
        out = new MessageWriterJpos(jListe, outListe, "HardTotals");
        commonTest.setMessageWriter(out);
	
	    theTab = new JTabbedPane();
	    // The common-methods tab comes first; the DirectIO tab and the four HardTotals tabs follow
	    // in that order.
	    theTab.add( "common methods", commonTest.buildCommon()); 

	    // Lower half: the four non-JavaPOS buttons on the top row and the output list below them.
	    JPanel p =  new JPanel(new WeightGridLayoutS(4,10));            

	      	  btnClearList = new JButton("Clear List");
	      	  btnClearList.setForeground(CommonTest.nonJposButtonsColor);
			  p.add(btnClearList,"x=0 y=0 xs=1 ys=2 ia=5");
			  btnClearList.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btnClearListDone(); }  });

              btnAbout = new JButton("About");
              btnAbout.setForeground(CommonTest.nonJposButtonsColor);
              p.add(btnAbout,"x=1 y=0");
              // Without a hosting frame there is no dialog owner for About, so the button is
              // disabled.
              if ( FatherFrame == null) btnAbout.setEnabled(false);
              btnAbout.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btnAboutDone(); }  });  
			  
			  btnOutputTo = new JButton("Output To...");
			  btnOutputTo.setForeground(CommonTest.nonJposButtonsColor);
				p.add(btnOutputTo,"x=2 y=0");
				btnOutputTo.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_OutputTo(); }  });			  
		  
			  btnExit= new JButton("Exit program");
			  btnExit.setForeground(CommonTest.nonJposButtonsColor);
	      	  btnExit.setFont(new Font("",Font.BOLD, 12));
	      	  p.add(btnExit,"x=3 y=0");
			  // Without a frame there is no window to close, so Exit is disabled as well.
			  if ( FatherFrame == null) btnExit.setEnabled(false);
			  btnExit.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btnExitDone(); }  });
	    // output list
	    jListe.setFont(new Font("Courier New",Font.BOLD, 12));
		p.add(scrListe =  new JScrollPane(jListe, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) ,"x=0 y=2 xs=4 ys=8");
	      	
			
		// Tabs above, buttons and list below. JSplitPane respects the minimum sizes set next,
		// which limits how far the divider can be dragged.
		JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab, p);
		theTab.setMinimumSize(new Dimension(400,300));
		p.setMinimumSize(new Dimension(400,200));
		splp.setContinuousLayout(true);
		splp.resetToPreferredSizes();
		setLayout(new WeightGridLayoutS(1,1));
		add(splp,"x=0 y=0 xs=1 ys=1 ia=2");
		
	    // The DirectIO panel shares the control and the writer; its initDirectIO runs later, from
	    // doActionOpen.
	    panelExpertDirectIO = new DirectIOExpertTestPanel(jposDev, out);
	    panelExpertDirectIO.build();
	    theTab.add( "Expert DirectIO commands", panelExpertDirectIO);
  		// From here the control delivers DirectIO and StatusUpdate events to this object; simple
  		// mode never registers them.
  		jposDev.addDirectIOListener(this);	
  		jposDev.addStatusUpdateListener(this);	
	      			
        // Tab create/delete/rename: each operation sits in its own titled panel with its parameter
        // fields and one button, above a Status row.
        pnlMethods1 = new JPanel();
        pnlMethods1.setLayout(new WeightGridLayoutS(20,20));
        theTab.add(pnlMethods1, "create/delete/rename");
        pnlCreateFile = new JFramePanel();
        pnlCreateFile.setLayout(new WeightGridLayoutS(20,20));
        pnlMethods1.add(pnlCreateFile, "x=0 y=0 xs=9 ys=16 ia=1");
        pnlCreateFile.setTitle("createFile");
        {
        	// Its state is passed as the error detection argument of create().
        	chkErrorDetection = new JCheckBox();
        	pnlCreateFile.add(chkErrorDetection, "x=0 y=1 xs=20 ys=3 ia=1");
        	chkErrorDetection.setBackground(Color.LIGHT_GRAY);
        	chkErrorDetection.setText("ErrorDetection");
        }
        {
        	lblFileNameCreateFile = new JLabel("FileName :");
        	pnlCreateFile.add(lblFileNameCreateFile, "x=0 y=4 xs=5 ys=3 ia=1");
        }
        {
        	txtfieldFileNameCreateFile = new JTextField();
        	pnlCreateFile.add(txtfieldFileNameCreateFile, "x=5 y=4 xs=15 ys=3 ia=1");
        }
        {
        	lblHTFileCreateFile = new JLabel("HTFile :");
        	pnlCreateFile.add(lblHTFileCreateFile, "x=0 y=7 xs=5 ys=3 ia=1");
        }
        {
        	txtfieldHTFileCreateFile = new JTextField();
        	pnlCreateFile.add(txtfieldHTFileCreateFile, "x=5 y=7 xs=15 ys=3 ia=1");
        	// Read-only, because it only displays the handle that create() returns.
        	txtfieldHTFileCreateFile.setEditable(false);
        }
        {
        	lblSize = new JLabel("Size :");
        	pnlCreateFile.add(lblSize, "x=0 y=10 xs=5 ys=3 ia=1");
        }
        {
        	txtfieldSizeCreateFile = new JTextField();
        	pnlCreateFile.add(txtfieldSizeCreateFile, "x=5 y=10 xs=15 ys=3 ia=1");
        }
        {
        	btnCreateFile = new JButton("createFile");
			btnCreateFile.setToolTipText(out.getToolTipText("HT.CreateFile"));
        	pnlCreateFile.add(btnCreateFile, "x=0 y=13 xs=20 ys=7 ia=1");
        	btnCreateFile.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_createFile(); }  });
        }
        {
        	pnlDeleteFile = new JFramePanel();
        	pnlDeleteFile.setLayout(new WeightGridLayoutS(20,20));
        	pnlDeleteFile.setTitle("deleteFile");
        	pnlMethods1.add(pnlDeleteFile, "x=9 y=0 xs=11 ys=5 ia=1");
        }
        {
        	lblFileNameDeleteFile = new JLabel("FileName :");
        	pnlDeleteFile.add(lblFileNameDeleteFile, "x=0 y=0 xs=4 ys=20 ia=1");
        }
        {
        	txtfieldFileNameDeleteFile = new JTextField();
        	pnlDeleteFile.add(txtfieldFileNameDeleteFile, "x=4 y=0 xs=8 ys=20 ia=1");
        }
        {
        	btnDeleteFile= new JButton("delete");
			btnDeleteFile.setToolTipText(out.getToolTipText("HT.DeleteFile"));
        	pnlDeleteFile.add(btnDeleteFile, "x=12 y=0 xs=8 ys=20 ia=1");
        	btnDeleteFile.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_deleteFile(); }  });
        }
        {
        	pnlRenameFile = new JFramePanel();
        	pnlRenameFile.setLayout(new WeightGridLayoutS(20,20));
        	pnlRenameFile.setTitle("rename");
        	pnlMethods1.add(pnlRenameFile, "x=9 y=5 xs=11 ys=11 ia=1");
        }
        {
        	lblHTFileRenameFile = new JLabel("HTFile :");
        	pnlRenameFile.add(lblHTFileRenameFile, "x=0 y=0 xs=5 ys=6 ia=1");
        }
        {
        	txtfieldHTFileRenameFile = new JTextField();
        	pnlRenameFile.add(txtfieldHTFileRenameFile, "x=4 y=0 xs=16 ys=6 ia=1");
        }
        {
        	lblHTFileNameRenameFile = new JLabel("FileName :");
        	pnlRenameFile.add(lblHTFileNameRenameFile, "x=0 y=6 xs=16 ys=6 ia=1");
        }
        {
        	txtfieldFileNameRenameFile = new JTextField();
        	pnlRenameFile.add(txtfieldFileNameRenameFile, "x=4 y=6 xs=16 ys=6 ia=1");
        }
        {
        	btnRename = new JButton("rename");
			btnRename.setToolTipText(out.getToolTipText("HT.Rename"));
        	pnlRenameFile.add(btnRename, "x=0 y=12 xs=20 ys=8 ia=1");
        	btnRename.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_rename(); }  });
        }
        {
        	// Status row 1 of 4; only refreshFrameContentSpecific fills its fields.
        	pnlStatusFile1 = new JFramePanel();
        	pnlStatusFile1.setLayout(new WeightGridLayoutS(20,20));
        	pnlStatusFile1.setTitle("Status");
        	pnlMethods1.add(pnlStatusFile1, "x=0 y=16 xs=20 ys=4 ia=1");
        }
        {
        	lblFreeData1 = new JLabel("FreeData :");
        	pnlStatusFile1.add(lblFreeData1, "x=0 y=0 xs=2 ys=20 ia=1");
        }
        {
        	txtfieldFreeData1 = new JTextField();
			txtfieldFreeData1.setToolTipText(out.getToolTipText("HT.FreeData"));
        	pnlStatusFile1.add(txtfieldFreeData1, "x=2 y=0 xs=4 ys=20 ia=1");
        	txtfieldFreeData1.setEnabled(false);
        }
        {
        	chkTransactionInProgress1 = new JCheckBox();
			chkTransactionInProgress1.setToolTipText(out.getToolTipText("HT.TransInProgress"));
        	pnlStatusFile1.add(chkTransactionInProgress1, "x=14 y=0 xs=6 ys=20 ia=1");
        	chkTransactionInProgress1.setEnabled(false);
        	chkTransactionInProgress1.setText("TransactionInProgress");
        }
        {
        	lblNumberOfFiles1 = new JLabel("NumberOfFiles :");
        	pnlStatusFile1.add(lblNumberOfFiles1, "x=6 y=0 xs=3 ys=20 ia=1");
        }
        {
        	txtfieldNumberOfFiles1 = new JTextField();
			txtfieldNumberOfFiles1.setToolTipText(out.getToolTipText("HT.NumberOfFiles"));
        	pnlStatusFile1.add(txtfieldNumberOfFiles1, "x=9 y=0 xs=4 ys=20 ia=1");
        	txtfieldNumberOfFiles1.setEnabled(false);
        }
        {
        	// Tab find/claim/release, laid out the same way as the first tab.
        	pnlMethods2 = new JPanel();
        	pnlMethods2.setLayout(new WeightGridLayoutS(20,20));
        	theTab.add(pnlMethods2, "find/claim/release");
        }
        {
        	pnlFind = new JFramePanel();
        	pnlFind.setLayout(new WeightGridLayoutS(20,20));
        	pnlFind.setTitle("find");
        	pnlMethods2.add(pnlFind, "x=0 y=0 xs=10 ys=12 ia=1");
        }
        {
        	lblFileNameFind = new JLabel("FileName :");
        	pnlFind.add(lblFileNameFind, "x=0 y=0 xs=5 ys=4 ia=1");
        }
        {
        	txtfieldFileNameFind = new JTextField();
        	pnlFind.add(txtfieldFileNameFind, "x=5 y=0 xs=15 ys=4 ia=1");
        }
        {
        	lblHTFileFind = new JLabel("HTFile :");
        	pnlFind.add(lblHTFileFind, "x=0 y=4 xs=5 ys=4 ia=1");
        }
        {
        	txtfieldHTFileFind = new JTextField();
        	pnlFind.add(txtfieldHTFileFind, "x=5 y=4 xs=15 ys=4 ia=1");
        	txtfieldHTFileFind.setEditable(false);
        }
        {
        	lblSizeFind = new JLabel("Size :");
        	pnlFind.add(lblSizeFind, "x=0 y=8 xs=5 ys=4 ia=1");
        }
        {
        	txtfieldSizeFind = new JTextField();
        	pnlFind.add(txtfieldSizeFind, "x=5 y=8 xs=15 ys=4 ia=1");
        	txtfieldSizeFind.setEditable(false);
        }
        {
        	btnFind = new JButton("find");
			btnFind.setToolTipText(out.getToolTipText("HT.Find"));
        	pnlFind.add(btnFind, "x=0 y=12 xs=20 ys=8 ia=1");
        	btnFind.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_find(); }  });
        }
        {
        	pnlFindByIndex = new JFramePanel();
        	pnlMethods2.add(pnlFindByIndex, "x=10 y=0 xs=10 ys=8 ia=1");
        	pnlFindByIndex.setLayout(new WeightGridLayoutS(20,20));
        	pnlFindByIndex.setTitle("findByIndex");
        }
        {
        	lblIndex = new JLabel("Index :");
        	pnlFindByIndex.add(lblIndex, "x=0 y=0 xs=5 ys=6 ia=1");
        }
        {
        	txtfieldIndex = new JTextField();
        	pnlFindByIndex.add(txtfieldIndex, "x=5 y=0 xs=15 ys=6 ia=1");
        }
        {
        	lblFileNameFindByIndex = new JLabel("FileName");
        	pnlFindByIndex.add(lblFileNameFindByIndex, "x=0 y=6 xs=5 ys=6 ia=1");
        }
        {
        	txtfieldFileNameFindByIndex = new JTextField();
        	pnlFindByIndex.add(txtfieldFileNameFindByIndex, "x=5 y=6 xs=15 ys=6 ia=1");
        	// Output only: shows the name returned by findByIndex.
        	txtfieldFileNameFindByIndex.setEnabled(false);
        }
        {
        	btnFindByIndex = new JButton("FindByIndex");
			btnFindByIndex.setToolTipText(out.getToolTipText("HT.FindByIndex"));
        	pnlFindByIndex.add(btnFindByIndex, "x=0 y=12 xs=20 ys=8 ia=1");
        	btnFindByIndex.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_findByIndex(); }  });
        }
        {
        	pnlClaimFile = new JFramePanel();
        	pnlMethods2.add(pnlClaimFile, "x=10 y=8 xs=10 ys=8 ia=1");
        	pnlClaimFile.setLayout(new WeightGridLayoutS(20,20));
        	pnlClaimFile.setTitle("claimFile");
        }
        {
        	lblHTFileClaim = new JLabel("HTFile :");
        	pnlClaimFile.add(lblHTFileClaim, "x=0 y=0 xs=5 ys=6 ia=1");
        }
        {
        	txtfieldHTFileClaim = new JTextField();
        	pnlClaimFile.add(txtfieldHTFileClaim, "x=5 y=0 xs=15 ys=6 ia=1");
        }
        {
        	lblTimeoutClaim = new JLabel("Timeout :");
        	pnlClaimFile.add(lblTimeoutClaim, "x=0 y=6 xs=5 ys=6 ia=1");
        }
        {
        	// The claim timeout starts at 3000 and is passed to claimFile as typed.
        	txtfieldTimeoutClaim = new JTextField("3000");
        	pnlClaimFile.add(txtfieldTimeoutClaim, "x=5 y=6 xs=15 ys=6 ia=1");
        }
        {
        	btnClaimFile = new JButton("claimFile");
			btnClaimFile.setToolTipText(out.getToolTipText("HT.ClaimFile"));
        	pnlClaimFile.add(btnClaimFile, "x=0 y=12 xs=20 ys=8 ia=1");
        	btnClaimFile.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_claimFile(); }  });
        }
        {
        	pnlReleaseFile = new JFramePanel();
        	pnlReleaseFile.setLayout(new WeightGridLayoutS(20,20));
        	pnlMethods2.add(pnlReleaseFile, "x=0 y=12 xs=10 ys=4 ia=1");
        	pnlReleaseFile.setTitle("releaseFile");
        }
        {
        	lblHTFileRelease = new JLabel("HTFile :");
        	pnlReleaseFile.add(lblHTFileRelease, "x=0 y=0 xs=3 ys=20 ia=1");
        }
        {
        	txtfieldHTFileRelease = new JTextField();
        	pnlReleaseFile.add(txtfieldHTFileRelease, "x=3 y=0 xs=10 ys=20 ia=1");
        }
        {
        	btnReleaseFile = new JButton("releaseFile");
			btnReleaseFile.setToolTipText(out.getToolTipText("HT.ReleaseFile"));
        	pnlReleaseFile.add(btnReleaseFile, "x=13 y=0 xs=7 ys=20 ia=1");
        	btnReleaseFile.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_releaseFile(); }  });
        }
        {
        	// Status row 2, kept in step with the other three by the same refresh.
        	pnlStatusFile2 = new JFramePanel();
        	pnlStatusFile2.setLayout(new WeightGridLayoutS(20,20));
        	pnlStatusFile2.setTitle("Status");
        	pnlMethods2.add(pnlStatusFile2, "x=0 y=16 xs=20 ys=4 ia=1");
        }
        {
        	lblFreeData2 = new JLabel("FreeData :");
        	pnlStatusFile2.add(lblFreeData2, "x=0 y=0 xs=2 ys=20 ia=1");
        }
        {
        	txtfieldFreeData2 = new JTextField();
			txtfieldFreeData2.setToolTipText(out.getToolTipText("HT.FreeData"));
        	pnlStatusFile2.add(txtfieldFreeData2, "x=2 y=0 xs=4 ys=20 ia=1");
        	txtfieldFreeData2.setEditable(false);
        }
        {
        	chkTransactionInProgress2 = new JCheckBox();
			chkTransactionInProgress2.setToolTipText(out.getToolTipText("HT.TransInProgress"));
        	pnlStatusFile2.add(chkTransactionInProgress2, "x=14 y=0 xs=6 ys=20 ia=1");
        	chkTransactionInProgress2.setEnabled(false);
        	chkTransactionInProgress2.setText("TransactionInProgress");
        }
        {
        	lblNumberOfFiles2 = new JLabel("NumberOfFiles :");
        	pnlStatusFile2.add(lblNumberOfFiles2, "x=6 y=0 xs=3 ys=20 ia=1");
        }
        {
        	txtfieldNumberOfFiles2 = new JTextField();
			txtfieldNumberOfFiles2.setToolTipText(out.getToolTipText("HT.NumberOfFiles"));
        	pnlStatusFile2.add(txtfieldNumberOfFiles2, "x=9 y=0 xs=4 ys=20 ia=1");
        	txtfieldNumberOfFiles2.setEnabled(false);
        }
        {
        	// Tab write/read/transaction.
        	pnlMethods3 = new JPanel();
        	pnlMethods3.setLayout(new WeightGridLayoutS(20,20));
        	theTab.add(pnlMethods3, "write/read/transaction");
        }
        {
        	pnlTransaction = new JFramePanel();
        	pnlTransaction.setLayout(new WeightGridLayoutS(21,20));
        	pnlTransaction.setTitle("transaction");
        	pnlMethods3.add(pnlTransaction, "x=0 y=11 xs=20 ys=5 ia=1");
        }
        {
        	btnBeginTrans = new JButton("beginTrans");
			btnBeginTrans.setToolTipText(out.getToolTipText("HT.BeginTrans"));
        	pnlTransaction.add(btnBeginTrans, "x=0 y=0 xs=7 ys=20 ia=1");
        	btnBeginTrans.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_beginTrans(); }  });
        }
        {
        	btnRollback = new JButton("rollback");
			btnRollback.setToolTipText(out.getToolTipText("HT.Rollback"));
        	pnlTransaction.add(btnRollback, "x=7 y=0 xs=7 ys=20 ia=1");
        	btnRollback.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_rollback(); }  });
        }
        {
        	btnCommitTrans = new JButton("commmitTrans");
			btnCommitTrans.setToolTipText(out.getToolTipText("HT.CommitTrans"));
        	pnlTransaction.add(btnCommitTrans, "x=14 y=0 xs=7 ys=20 ia=1");
        	btnCommitTrans.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_commitTrans(); }  });

        }
        {
        	pnlWrite = new JFramePanel();
        	pnlWrite.setLayout(new WeightGridLayoutS(20,20));
        	pnlWrite.setTitle("write");
        	pnlMethods3.add(pnlWrite, "x=0 y=0 xs=10 ys=11 ia=1");
        }
        {
        	lblHTFileWrite = new JLabel("HTFile :");
        	pnlWrite.add(lblHTFileWrite, "x=0 y=8 xs=3 ys=4 ia=1");
        }
        {
        	txtfieldHTFileWrite = new JTextField();
        	pnlWrite.add(txtfieldHTFileWrite, "x=4 y=8 xs=3 ys=5 ia=1");
        }
        {
        	lblDataWrite = new JLabel("Data :");
        	pnlWrite.add(lblDataWrite, "x=0 y=0 xs=3 ys=5 ia=1");
        }
        {
        	// Data text for write(); /xNN escapes typed here become single bytes.
        	txtfieldDataWrite = new JTextField();
        	pnlWrite.add(txtfieldDataWrite, "x=4 y=0 xs=16 ys=8 ia=1");
        }
        {
        	lblOffsetWrite = new JLabel("Offset :");
        	pnlWrite.add(lblOffsetWrite, "x=7 y=8 xs=3 ys=5 ia=1");
        }
        {
        	txtfieldOffsetWrite = new JTextField();
        	pnlWrite.add(txtfieldOffsetWrite, "x=10 y=8 xs=3 ys=5 ia=1");
        }
        {
        	lblCountWrite = new JLabel("Count :");
        	pnlWrite.add(lblCountWrite, "x=13 y=8 xs=3 ys=5 ia=1");
        }
        {
        	txtfieldCountWrite = new JTextField();
        	pnlWrite.add(txtfieldCountWrite, "x=16 y=8 xs=4 ys=5 ia=1");
        }
        {
        	btnWrite = new JButton("write");
			btnWrite.setToolTipText(out.getToolTipText("HT.Write"));
        	pnlWrite.add(btnWrite, "x=0 y=13 xs=20 ys=7 ia=1");
        	btnWrite.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_write(); }  });
        }
        {
        	pnlRead = new JFramePanel();
        	pnlRead.setLayout(new WeightGridLayoutS(20,20));
        	pnlRead.setTitle("read");
        	pnlMethods3.add(pnlRead, "x=10 y=0 xs=10 ys=11 ia=1");
        }
        {
        	lblHTFileRead = new JLabel("HTFile :");
        	pnlRead.add(lblHTFileRead, "x=0 y=8 xs=3 ys=4 ia=1");
        }
        {
        	txtfieldHTFileRead = new JTextField();
        	pnlRead.add(txtfieldHTFileRead, "x=4 y=8 xs=3 ys=5 ia=1");
        }
        {
        	lblDataRead = new JLabel("Data :");
        	pnlRead.add(lblDataRead, "x=0 y=0 xs=3 ys=5 ia=1");
        }
        {
        	txtfieldDataRead = new JTextField();
        	pnlRead.add(txtfieldDataRead, "x=4 y=0 xs=16 ys=8 ia=1");
        	// Read-only: shows the last successful read, with control bytes as /xNN.
        	txtfieldDataRead.setEditable(false);
        }
        {
        	lblOffsetRead = new JLabel("Offset :");
        	pnlRead.add(lblOffsetRead, "x=7 y=8 xs=3 ys=5 ia=1");
        }
        {
        	txtfieldOffsetRead = new JTextField();
        	pnlRead.add(txtfieldOffsetRead, "x=10 y=8 xs=3 ys=5 ia=1");
        }
        {
        	lblCountRead = new JLabel("Count :");
        	pnlRead.add(lblCountRead, "x=13 y=8 xs=3 ys=5 ia=1");
        }
        {
        	txtfieldCountRead = new JTextField();
        	pnlRead.add(txtfieldCountRead, "x=16 y=8 xs=4 ys=5 ia=1");
        }
        {
        	btnRead = new JButton("read");
			btnRead.setToolTipText(out.getToolTipText("HT.Read"));
        	pnlRead.add(btnRead, "x=0 y=13 xs=20 ys=7 ia=1");
        	btnRead.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_read(); }  });
        }
        {
        	// Status row 3.
        	pnlStatusFile3 = new JFramePanel();
        	pnlStatusFile3.setLayout(new WeightGridLayoutS(20,20));
        	pnlStatusFile3.setTitle("Status");
        	pnlMethods3.add(pnlStatusFile3, "x=0 y=16 xs=20 ys=4 ia=1");
        }
        {
        	lblFreeData3 = new JLabel("FreeData :");
        	pnlStatusFile3.add(lblFreeData3, "x=0 y=0 xs=2 ys=20 ia=1");
        }
        {
        	txtfieldFreeData3 = new JTextField();
			txtfieldFreeData3.setToolTipText(out.getToolTipText("HT.FreeData"));
        	pnlStatusFile3.add(txtfieldFreeData3, "x=2 y=0 xs=4 ys=20 ia=1");
        	txtfieldFreeData3.setEditable(false);
        }
        {
        	chkTransactionInProgress3 = new JCheckBox();
			chkTransactionInProgress3.setToolTipText(out.getToolTipText("HT.TransInProgress"));
        	pnlStatusFile3.add(chkTransactionInProgress3, "x=14 y=0 xs=6 ys=20 ia=1");
        	chkTransactionInProgress3.setEnabled(false);
        	chkTransactionInProgress3.setText("TransactionInProgress");
        }
        {
        	lblNumberOfFiles3 = new JLabel("NumberOfFiles :");
        	pnlStatusFile3.add(lblNumberOfFiles3, "x=6 y=0 xs=3 ys=20 ia=1");
        }
        {
        	txtfieldNumberOfFiles3 = new JTextField();
			txtfieldNumberOfFiles3.setToolTipText(out.getToolTipText("HT.NumberOfFiles"));
        	pnlStatusFile3.add(txtfieldNumberOfFiles3, "x=9 y=0 xs=4 ys=20 ia=1");
        	txtfieldNumberOfFiles3.setEnabled(false);
        }
        {
        	// Tab setAll/validateData/recalculateValidationData; none of its handlers refresh, but
        	// its Status row updates with any other refresh.
        	pnlMethods4 = new JPanel();
        	pnlMethods4.setLayout(new WeightGridLayoutS(20,20));
        	theTab.add(pnlMethods4, "setAll/validateData/recalculateValidationData");
        }
        {
        	pnlValidateData = new JFramePanel();
        	pnlValidateData.setLayout(new WeightGridLayoutS(20,20));
        	pnlValidateData.setTitle("validateData");
        	pnlMethods4.add(pnlValidateData, "x=10 y=8 xs=10 ys=8 ia=1");
        }
        {
        	lblHTFileValidateData = new JLabel("HTFile");
        	pnlValidateData.add(lblHTFileValidateData, "x=0 y=0 xs=3 ys=10 ia=1");
        }
        {
        	txtfieldHTFileValidateData = new JTextField();
        	pnlValidateData.add(txtfieldHTFileValidateData, "x=3 y=0 xs=17 ys=10 ia=1");
        }
        {
        	btnValidateData = new JButton("validateData");
			btnValidateData.setToolTipText(out.getToolTipText("HT.ValidateData"));
        	pnlValidateData.add(btnValidateData, "x=0 y=10 xs=20 ys=10 ia=1");
        	btnValidateData.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_validateData(); }  });
        }
        {
        	pnlRecalculateValidationData = new JFramePanel();
        	pnlRecalculateValidationData.setLayout(new WeightGridLayoutS(20,20));
        	pnlRecalculateValidationData.setTitle("recalculateValidationData");
        	pnlMethods4.add(pnlRecalculateValidationData, "x=10 y=0 xs=10 ys=8 ia=1");
        }
        {
        	lblHTFileRecalculateValidationData = new JLabel("HTFile :");
        	pnlRecalculateValidationData.add(lblHTFileRecalculateValidationData, "x=0 y=0 xs=3 ys=10 ia=1");
        }
        {
        	txtfieldHTFileRecalculateValidationData = new JTextField();
        	pnlRecalculateValidationData.add(txtfieldHTFileRecalculateValidationData, "x=3 y=0 xs=17 ys=10 ia=1");
        }
        {
        	btnRecalculateValidationData = new JButton("recalculateValidationData");
			btnRecalculateValidationData.setToolTipText(out.getToolTipText("HT.RecalculateValidationData"));
        	pnlRecalculateValidationData.add(btnRecalculateValidationData, "x=0 y=10 xs=20 ys=10 ia=1");
        	btnRecalculateValidationData.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_RecalculateValidationData(); }  });
        }
        {
        	pnlSetAll = new JFramePanel();
        	pnlSetAll.setLayout(new WeightGridLayoutS(20,20));
        	pnlSetAll.setTitle("setAll");
        	pnlMethods4.add(pnlSetAll, "x=0 y=0 xs=10 ys=16 ia=1");
        }
        {
        	lblHTFileSetAll = new JLabel("HTFile :");
        	pnlSetAll.add(lblHTFileSetAll, "x=0 y=0 xs=3 ys=5 ia=1");
        }
        {
        	txtfieldHTFileSetAll = new JTextField();
        	pnlSetAll.add(txtfieldHTFileSetAll, "x=3 y=0 xs=17 ys=5 ia=1");
        }
        {
        	lblValueSetFile = new JLabel("Value :");
        	pnlSetAll.add(lblValueSetFile, "x=0 y=5 xs=3 ys=5 ia=1");
        }
        {
        	txtfieldValueSetFile = new JTextField();
        	pnlSetAll.add(txtfieldValueSetFile, "x=3 y=5 xs=17 ys=5 ia=1");
        }
        {
        	btnSetAll = new JButton("setAll");
			btnSetAll.setToolTipText(out.getToolTipText("HT.SetAll"));
        	pnlSetAll.add(btnSetAll, "x=0 y=10 xs=20 ys=10 ia=1");
        	btnSetAll.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e){ btn_setAll(); }  });
        }
        {
        	// Status row 4, the last of the rows that refreshFrameContentSpecific updates.
        	pnlStatusFile4 = new JFramePanel();
        	pnlStatusFile4.setLayout(new WeightGridLayoutS(20,20));
        	pnlStatusFile4.setTitle("Status");
        	pnlMethods4.add(pnlStatusFile4, "x=0 y=16 xs=20 ys=4 ia=1");
        }
        {
        	lblFreeData4 = new JLabel("FreeData :");
        	pnlStatusFile4.add(lblFreeData4, "x=0 y=0 xs=2 ys=20 ia=1");
        }
        {
        	txtfieldFreeData4 = new JTextField();
			txtfieldFreeData4.setToolTipText(out.getToolTipText("HT.FreeData"));
        	pnlStatusFile4.add(txtfieldFreeData4, "x=2 y=0 xs=4 ys=20 ia=1");
        	txtfieldFreeData4.setEditable(false);
        }
        {
        	chkTransactionInProgress4 = new JCheckBox();
			chkTransactionInProgress4.setToolTipText(out.getToolTipText("HT.TransInProgress"));
        	pnlStatusFile4.add(chkTransactionInProgress4, "x=14 y=0 xs=6 ys=20 ia=1");
        	chkTransactionInProgress4.setEnabled(false);
        	chkTransactionInProgress4.setText("TransactionInProgress");
        }
        {
        	lblNumberOfFiles4 = new JLabel("NumberOfFiles :");
        	pnlStatusFile4.add(lblNumberOfFiles4, "x=6 y=0 xs=3 ys=20 ia=1");
        }
        {
        	txtfieldNumberOfFiles4 = new JTextField();
			txtfieldNumberOfFiles4.setToolTipText(out.getToolTipText("HT.NumberOfFiles"));
        	pnlStatusFile4.add(txtfieldNumberOfFiles4, "x=9 y=0 xs=4 ys=20 ia=1");
        	txtfieldNumberOfFiles4.setEnabled(false);
        }
	}

    /**
     * Starts with a 640x500 frame at (1,1) unless checkGeometry changes that from the arguments.
     * It then parses the options, builds the panel and blocks on the frame's monitor until the
     * window listener notifies it on close.
     */
    public static void main(String[] Args){
        Rectangle WindowBounds = new Rectangle(1,1,640,500);
        
        // checkGeometry returns the index of the first argument it didn't consume, and the rest
        // are read in the fixed order -s, -f, open name. E.g. with remaining arguments {"-f",
        // "-s"}: the -s test fails at "-f", -f is accepted, and "-s" becomes the open name.
        int ArgIdx = CommonJposTest.checkGeometry(Args,WindowBounds);              
        //Version 
        String V = HardTotalsTest.VERSION;
        int i = SVN_REVISION.indexOf(' ');
        int j = SVN_REVISION.lastIndexOf(' ');
        if (i >= 0 && j > i) V += "." + SVN_REVISION.substring(i,j).trim();
        i = SVN_DATE.indexOf(' ');
        j = SVN_DATE.lastIndexOf(' ');
        if (i >= 0 && j > i) V += " from " + SVN_DATE.substring(i,j).trim();
        
        //  Create the Frame
        Frame frm = new Frame("JavaPOS.....HardTotals - Test program for JPOS."+ "HardTotals"+ ", version "+ V);
        //  Create the instance for this Test program
        HardTotalsTest JDevice = new HardTotalsTest(frm);
        //  Add a Window Listener
        class MyWindowAdapter extends WindowAdapter {
                                                Frame frm; HardTotalsTest tst;
                                        public MyWindowAdapter(Frame frm, HardTotalsTest tst){this.frm=frm; this.tst=tst;}
                                        /**
                                         * Stops the test, which closes the device, disposes the
                                         * frame and wakes the waiting main thread. It exits the
                                         * JVM unless -f was given; in that case main simply
                                         * returns to its caller.
                                         */
                                        public void windowClosing(WindowEvent e){ tst.stop(); this.frm.dispose(); synchronized(this.frm){ this.frm.notify(); } if (!tst.startedFromAnotherFrame) System.exit(0);  }
                                              }
        MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
        frm.addWindowListener(l);  

        if (ArgIdx < Args.length && Args[ArgIdx].equals("-s")) { 
            JDevice.simpleTestMode = true; 
            ArgIdx++; 
        }
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-f")) { 
			JDevice.startedFromAnotherFrame = true; 
			ArgIdx++; 
		}
		// The disk device name is the default; any argument left after the options replaces it.
		JDevice.openName = "WN_HARDTOTALS_DISK";
        if (ArgIdx < Args.length) JDevice.openName = Args[ArgIdx];
	    System.out.println("OpenName is '" + JDevice.openName + "'");
        
		// build() is called directly instead of init(), so applet parameters play no part here; it
		// must follow the option parsing above, which sets simpleTestMode and openName.
		JDevice.build();
		JDevice.refreshFrameContent();
		// The panel goes into the frame's centre with the default or argument-given bounds.
		frm.add("Center", JDevice);
		frm.setBounds(WindowBounds);
		// After showing, the main thread waits on frm; the listener's notify under the same
		// monitor releases it.
		frm.show();
        // waiting for closing the window 
        synchronized(frm){ try{ frm.wait(); } catch (InterruptedException e){} }
        
    }


}
