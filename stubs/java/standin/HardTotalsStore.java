/*
 * STAND-IN for the hard totals memory of a JavaPOS HardTotals device, which is not available
 * here: a store of named files in memory that keeps what is written while the program runs, with
 * one level of transaction (beginTrans/commitTrans/rollback).
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;

class HardTotalsStore {

  private static final List<String> CALLS = Arrays.asList("create", "delete", "find", "findByIndex", "read", "write", "rename", "setAll", "beginTrans", "commitTrans", "rollback");

  private final StandInService service;
  private List<String> names = new ArrayList<String>();
  private List<byte[]> files = new ArrayList<byte[]>();
  private List<String> savedNames;
  private List<byte[]> savedFiles;

  HardTotalsStore(StandInService service) {
    this.service = service;
    update();
  }

  boolean handles(String method) {
    return CALLS.contains(method);
  }

  /** Runs one HardTotals method; a file handle is its index plus one. */
  void call(String method, Object[] a) throws JposException {
    if (method.equals("create")) {
      if (names.contains(a[0])) {
        throw new JposException(JposConst.JPOS_E_EXISTS, "file " + a[0] + " exists");
      }
      int size = ((Integer) a[2]).intValue();
      // The errorDetection argument (a[3]) is ignored, and a file too big for FreeData throws
      // JPOS_E_ILLEGAL here, where the JavaPOS HardTotals specification reports JPOS_E_EXTENDED
      // with JPOS_EHT_NOROOM.
      if (size > ((Integer) service.get("FreeData", int.class)).intValue()) {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "no room for " + size + " bytes");
      }
      names.add((String) a[0]);
      files.add(new byte[size]);
      ((int[]) a[1])[0] = names.size();
    } else if (method.equals("find")) {
      int i = index((String) a[0]);
      ((int[]) a[1])[0] = i + 1;
      ((int[]) a[2])[0] = files.get(i).length;
    } else if (method.equals("findByIndex")) {
      ((String[]) a[1])[0] = names.get(checked(((Integer) a[0]).intValue()));
    } else if (method.equals("delete")) {
      int i = index((String) a[0]);
      names.remove(i);
      files.remove(i);
    } else if (method.equals("rename")) {
      // Renaming to a name another file already has is accepted here, where the JavaPOS
      // specification throws JPOS_E_EXISTS.
      names.set(checked(handle(a[0])), (String) a[1]);
    } else if (method.equals("read") || method.equals("write")) {
      byte[] file = files.get(checked(handle(a[0])));
      int offset = ((Integer) a[2]).intValue();
      int count = ((Integer) a[3]).intValue();
      if (offset < 0 || count < 0 || offset + count > file.length) {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "offset " + offset + " + count " + count + " past the file's end");
      }
      if (method.equals("read")) {
        System.arraycopy(file, offset, a[1], 0, count);
      } else {
        System.arraycopy(a[1], 0, file, offset, count);
      }
    } else if (method.equals("setAll")) {
      Arrays.fill(files.get(checked(handle(a[0]))), ((Byte) a[1]).byteValue());
    } else if (method.equals("beginTrans")) {
      savedNames = new ArrayList<String>(names);
      savedFiles = new ArrayList<byte[]>();
      for (byte[] f : files) {
        savedFiles.add(f.clone());
      }
      service.set("TransactionInProgress", Boolean.TRUE);
    } else if (method.equals("commitTrans") || method.equals("rollback")) {
      if (method.equals("rollback") && savedNames != null) {
        names = savedNames;
        files = savedFiles;
      }
      savedNames = null;
      savedFiles = null;
      service.set("TransactionInProgress", Boolean.FALSE);
    }
    update();
  }

  private void update() {
    int used = 0;
    for (byte[] f : files) {
      used += f.length;
    }
    service.set("NumberOfFiles", Integer.valueOf(names.size()));
    service.set("FreeData", Integer.valueOf(((Integer) service.get("TotalsSize", int.class)).intValue() - used));
  }

  private int index(String name) throws JposException {
    if (!names.contains(name)) {
      throw new JposException(JposConst.JPOS_E_NOEXIST, "no file " + name);
    }
    return names.indexOf(name);
  }

  private static int handle(Object handle) {
    return ((Integer) handle).intValue() - 1;
  }

  private int checked(int i) throws JposException {
    if (i < 0 || i >= names.size()) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, "no file at index " + i);
    }
    return i;
  }
}
