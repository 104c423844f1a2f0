/*
 * A table model over a Vector of row Vectors plus a Vector of column names, both taken by
 * reference, so edits through setValueAt change the caller's vectors. Editability comes either
 * from a single column number or, once set, from a Vector of Integer column numbers.
 */
package GaltaLio;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TherOS_TableModel extends AbstractTableModel {
  private Vector tableColumnNames;
  private Vector tableData;
  private int editableColumn = -1;
  private Vector editableColumns = null;


  public TherOS_TableModel(Vector newData, Vector newColNames) {
    tableColumnNames = newColNames;
    tableData = newData;
  }

  /**
   * No model event is fired here or in setColumnNames.
   */
  public void setData(Vector newData) {
      tableData = newData;
    }

    public void setColumnNames(Vector newColNames) {
      tableColumnNames = newColNames;
    }

  public int getColumnCount() {
    return tableColumnNames.size();
  }

  public int getRowCount() {
    return tableData.size();
  }

  public String getColumnName(int col) {
    return (String)tableColumnNames.elementAt(col);
  }

  public Object getValueAt(int row, int col) {
    Vector rowVec = (Vector)tableData.elementAt(row);
    return rowVec.elementAt(col);
  }

  public Class getColumnClass(int c) {
    // Row 0 decides the column class: an Integer there yields Integer.class and number rendering,
    // and a null yields String.
    if (getValueAt(0, c) != null) {
      return getValueAt(0, c).getClass();
    }
    else {
      return String.class;
    }
  }

  public void setEditableColumn(int colNo) {
    editableColumn = colNo;
  }

  public void setEditableColumns(Vector newColsVec) {
    editableColumns = newColsVec;
  }

  /**
   * By default editableColumn is -1, so no column is editable.
   */
  public boolean isCellEditable(int row, int col) {
    Integer colInteger = new Integer(col);
    if (editableColumns == null) { // nur editableColumn col auswerten
      if (col == editableColumn) {
        return true;
      }
      else {
        return false;
      }
    }
    // Mehrere Spalten mögl. editableColumns auswerten
    if (editableColumns.contains(colInteger)) {
      return true;
    }
    return false;
  }

  public void setValueAt(Object value, int row, int col) {
      Vector rowVec = (Vector)tableData.elementAt(row);
      if (value != null) {
          rowVec.setElementAt(value, col);
      }else{
          rowVec.setElementAt("--", col);
      }
      fireTableCellUpdated(row, col);
  }

}
