/*
 * A JTable subclass with a common look (bold font, 25-pixel rows, light-blue background, blue
 * selection and a blue centred header renderer) that wraps a TherOS_TableSorter, TherOS_TableModel
 * or DefaultTableModel. Every constructor calls init, which installs the header renderer and
 * rebinds Enter so that IgnoreKeyAction moves focus on and reposts the key there. Only the sorter
 * constructor makes header clicks sort.
 */
package GaltaLio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class TherOS_Table extends JTable {

    public TherOS_Table(boolean isReadOnly) {
        init(isReadOnly);
    }

    public TherOS_Table(TherOS_TableSorter sorter, boolean isReadOnly) {
        super(sorter);
        init(isReadOnly);
        // A click on a header sorts the rows by that column, with Shift held in descending order.
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // columnAtPoint gives a view index, or -1 outside any column; converting maps it
                // to the model column the sorter works on, which differs from the view index once
                // columns are dragged, and keeps -1 as -1.
                int column = convertColumnIndexToModel(getTableHeader().columnAtPoint(e.getPoint()));
                if (column >= 0) sorter.sortByColumn(column, !e.isShiftDown());
            }
        });
    }

    public TherOS_Table(TherOS_TableModel tableModel, boolean isReadOnly) {
        super(tableModel);
        init(isReadOnly);
    }

    public TherOS_Table(DefaultTableModel tableModel, boolean isReadOnly) {
        super(tableModel);
        init(isReadOnly);
    }

    void init(boolean isReadOnly) {
        if(isReadOnly) {
            this.setBackground(new Color(204, 204, 204));
        }
        else {
            this.setBackground(Color.white);
        }
        this.setFont(new Font("Dialog", Font.BOLD, 14));
        this.setRowHeight(25);
        JTableHeader header = this.getTableHeader();
        /* Render the header with a custom renderer. */
        TherOS_HeaderCellRenderer renderer = new TherOS_HeaderCellRenderer();
        // One renderer instance serves every header cell of this table.
        header.setDefaultRenderer(renderer);
        this.setBackground(new Color(200, 227, 254));
        this.setSelectionBackground(new Color(139,197,255));
        this.setSelectionForeground(Color.WHITE);
        // Enter no longer runs the table's own binding; it goes to IgnoreKeyAction instead.
        ignoreKeyEvent(KeyEvent.VK_ENTER);
    }

    /**
     * Selects exactly view row iRow, clearing any earlier selection.
     */
    public void setSelectedRow(int iRow) {
        ListSelectionModel lsm = this.getSelectionModel();
        lsm.setSelectionInterval(iRow, iRow);
    }

    void ignoreKeyEvent(int iKeyCode) {
        InputMap im = getInputMap();
        ActionMap am = getActionMap();

        // A fresh Object as key cannot clash with any existing action name in the maps.
        Object sKey = new Object();
        // getInputMap is the WHEN_FOCUSED map, so the binding acts only while the table itself has
        // focus.
        im.put(KeyStroke.getKeyStroke(iKeyCode, 0), sKey);
        am.put(sKey, new IgnoreKeyAction(this, iKeyCode));
    }

    /**
     * Moves focus away and re-sends the key to the component that gets the focus, so it can react
     * to it.
     */
    private static final class IgnoreKeyAction extends AbstractAction {
        private JComponent component_;
        private int keyCode_;
        private char keyChar_;

        public IgnoreKeyAction(JComponent component, int keyCode) {
            component_ = component;
            keyCode_ = keyCode;
            // VK_ENTER equals '\n', so for Enter the cast gives the matching key character.
            keyChar_ = (char)keyCode;
        }

        public void actionPerformed(ActionEvent e) {
            // transfer focus
            component_.transferFocus();

            // fire event: posted, so that it reaches the component that has the focus after the
            // transfer; dispatched at once it went back to this table and repeated this action
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(component_,
                    KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode_, keyChar_));
        }
    }

    class TherOS_HeaderCellRenderer extends JLabel implements TableCellRenderer {

        public TherOS_HeaderCellRenderer() {
            super();
        }

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {

            // Each call resets every property, because the same label is painted once per column.
            setText(value.toString());
            setFont(table.getFont());
            setBorder(
                    UIManager.getBorder("TableHeader.cellBorder"));
            setHorizontalAlignment(CENTER);
            setToolTipText("Clicken zum sortieren");
            // JLabel is transparent by default; without setOpaque the blue background would not be
            // painted.
            setOpaque(true);
            setBackground(new Color(0, 125, 250));
            setForeground(Color.WHITE);
            return this;
        }
    }

}
