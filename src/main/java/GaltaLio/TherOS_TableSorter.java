/*
 * Presents another table model's rows in a sorted order without changing that model. zeilen maps
 * each shown row to a model row, and every read, edit and editability check goes through that map.
 * A change event from the model resets the map to the model's own order before the event is passed
 * on.
 */
package GaltaLio;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Zeigt ein anderes TableModel sortiert an: sortByColumn ordnet die Zeilen nach einer Spalte,
 * das Modell darunter bleibt unveraendert.
 */
public class TherOS_TableSorter extends AbstractTableModel implements TableModelListener {

    private TableModel model;
    private Integer[] zeilen = new Integer[0];

    public TherOS_TableSorter(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        unsortiert();
    }

    public void sortByColumn(final int column, final boolean ascending) {
        // Arrays.sort on objects is stable, so rows with equal values keep their order from the
        // previous sort.
        Arrays.sort(zeilen, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                Object x = model.getValueAt(a.intValue(), column);
                Object y = model.getValueAt(b.intValue(), column);
                int c;
                // In ascending order a null comes before any value: null against non-null gives
                // 0-1 = -1, and two nulls are equal. Comparables of the same class compare
                // naturally; any other pair is compared by its text.
                if (x == null || y == null) c = (x == null ? 0 : 1) - (y == null ? 0 : 1);
                else if (x instanceof Comparable && x.getClass() == y.getClass()) c = ((Comparable) x).compareTo(y);
                else c = x.toString().compareTo(y.toString());
                return ascending ? c : -c;
            }
        });
        fireTableDataChanged();
    }

    /** Aenderungen am Modell heben die Sortierung auf. */
    public void tableChanged(TableModelEvent e) {
        // The row count may have changed, so the map is rebuilt first; the row numbers in the
        // forwarded event then match the shown rows.
        unsortiert();
        fireTableChanged(e);
    }

    private void unsortiert() {
        zeilen = new Integer[model.getRowCount()];
        for (int i = 0; i < zeilen.length; i++) zeilen[i] = Integer.valueOf(i);
    }

    public int getRowCount() {
        return zeilen.length;
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int col) {
        return model.getColumnName(col);
    }

    public Class getColumnClass(int col) {
        return model.getColumnClass(col);
    }

    public boolean isCellEditable(int row, int col) {
        return model.isCellEditable(zeilen[row].intValue(), col);
    }

    public Object getValueAt(int row, int col) {
        return model.getValueAt(zeilen[row].intValue(), col);
    }

    public void setValueAt(Object value, int row, int col) {
        model.setValueAt(value, zeilen[row].intValue(), col);
    }
}
