/*
 * Checks TherOS_Table and its models: the blue styling and row height, single selection through
 * setSelectedRow, and '--' shown for null cells. It also covers which cells are editable, column
 * classes taken from the data, and a sorter that reorders only the view. Two tests drive a visible
 * window with java.awt.Robot for keyboard focus and header clicks, so they need a display that
 * accepts synthetic input.
 */
package GaltaLio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** J57: the styled table over a Vector model, its editing rules and the sorter. */
class TherOS_TableTest {

    /**
     * Two rows whose second Termine cell is null, used for the column-class and '--' checks.
     */
    private static TherOS_TableModel modell() {
        Vector daten = new Vector();
        daten.add(new Vector(Arrays.asList("Raum 2", Integer.valueOf(7))));
        daten.add(new Vector(Arrays.asList("Raum 1", null)));
        return new TherOS_TableModel(daten, new Vector(Arrays.asList("Raum", "Termine")));
    }

    @Test
    void tabelleZeigtModellImTherOSStil() {
        TherOS_TableModel modell = modell();
        TherOS_Table tabelle = new TherOS_Table(modell, true);
        assertEquals(new Color(200, 227, 254), tabelle.getBackground());
        assertEquals(25, tabelle.getRowHeight());
        assertEquals("Raum 1", tabelle.getValueAt(1, 0));
        JLabel kopf = (JLabel) tabelle.getTableHeader().getDefaultRenderer()
                .getTableCellRendererComponent(tabelle, "Termine", false, false, -1, 1);
        assertEquals("Termine", kopf.getText());
        assertEquals(new Color(0, 125, 250), kopf.getBackground());

        tabelle.setSelectedRow(1);
        tabelle.setSelectedRow(0);
        // Selecting row 0 after row 1 must replace the selection, not extend it.
        assertTrue(Arrays.equals(new int[] {0}, tabelle.getSelectedRows()));

        modell.setValueAt(null, 0, 1);
        // The model stores null, but the table is expected to show '--'.
        assertEquals("--", tabelle.getValueAt(0, 1));
    }

    @Test
    void enterGibtDenFokusWeiterUndReichtDieTasteWeiter() throws Exception {
        TherOS_Table tabelle = new TherOS_Table(modell(), false);
        JTextField naechstes = new JTextField(5);
        int[] gedrueckt = {0};
        naechstes.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                gedrueckt[0] = e.getKeyCode();
            }
        });
        JFrame fenster = new JFrame();
        fenster.getContentPane().setLayout(new FlowLayout());
        fenster.getContentPane().add(tabelle);
        fenster.getContentPane().add(naechstes);
        fenster.pack();
        fenster.setVisible(true);
        try {
            // Focus arrives asynchronously after setVisible, so the request is repeated on the
            // event thread until the table owns focus, for at most about 5 s.
            for (int i = 0; i < 100 && !tabelle.isFocusOwner(); i++) {
                SwingUtilities.invokeAndWait(tabelle::requestFocusInWindow);
                Thread.sleep(50);
            }
            Robot robot = new Robot();
            robot.keyPress(KeyEvent.VK_ENTER);
            robot.keyRelease(KeyEvent.VK_ENTER);
            // Waits until the listener on the next field has seen a key code, which shows the
            // Enter press was passed on after the focus moved.
            for (int i = 0; i < 100 && gedrueckt[0] == 0; i++) {
                Thread.sleep(50);
            }
            assertTrue(naechstes.isFocusOwner());
            assertEquals(KeyEvent.VK_ENTER, gedrueckt[0]);
        } finally {
            fenster.dispose();
        }
    }

    @Test
    void bearbeitbarkeitUndSpaltentyp() {
        TherOS_TableModel modell = modell();
        assertFalse(modell.isCellEditable(0, 0));
        modell.setEditableColumn(1);
        assertTrue(modell.isCellEditable(0, 1));
        // setEditableColumns replaces the editable set, so column 1 stops being editable.
        modell.setEditableColumns(new Vector(Arrays.asList(Integer.valueOf(0))));
        assertTrue(modell.isCellEditable(0, 0));
        assertFalse(modell.isCellEditable(0, 1));

        assertEquals(Integer.class, modell.getColumnClass(1));
        // A column with only null falls back to String, while the column holding 7 was Integer.
        modell.setData(new Vector(Arrays.asList(new Vector(Arrays.asList(null, null)))));
        assertEquals(String.class, modell.getColumnClass(0));
    }

    /** Clicks the middle of the column's header, with Shift held where shift is true. */
    private static void klickAufKopf(Robot robot, TherOS_Table tabelle, int spalte, boolean shift) throws Exception {
        Point p = tabelle.getTableHeader().getLocationOnScreen();
        Rectangle r = tabelle.getTableHeader().getHeaderRect(spalte);
        // Screen point at the header cell's centre: the header's screen origin plus the cell's
        // offset and half its size.
        robot.mouseMove(p.x + r.x + r.width / 2, p.y + r.height / 2);
        if (shift) robot.keyPress(KeyEvent.VK_SHIFT);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        if (shift) robot.keyRelease(KeyEvent.VK_SHIFT);
        // Waits for the event queue to drain, so the sort has run before the caller reads the
        // table.
        robot.waitForIdle();
    }

    @Test
    void sortiererOrdnetZeilenOhneDasModellZuAendern() throws Exception {
        TherOS_TableModel modell = modell();
        TherOS_TableSorter sortierer = new TherOS_TableSorter(modell);
        TherOS_Table tabelle = new TherOS_Table(sortierer, true);
        // Sorting column 1 is expected to keep the row holding 7 first.
        sortierer.sortByColumn(1, false);
        assertEquals("Raum 2", tabelle.getValueAt(0, 0));
        JFrame fenster = new JFrame();
        fenster.getContentPane().add(new JScrollPane(tabelle));
        fenster.pack();
        fenster.setVisible(true);
        try {
            Robot robot = new Robot();
            robot.waitForIdle();
            // a click on the header sorts by that column, a click with Shift in descending order
            klickAufKopf(robot, tabelle, 0, false);
            assertEquals("Raum 1", tabelle.getValueAt(0, 0));
            klickAufKopf(robot, tabelle, 0, true);
            assertEquals("Raum 2", tabelle.getValueAt(0, 0));
            klickAufKopf(robot, tabelle, 0, false);
        } finally {
            fenster.dispose();
        }
        // The last click's ascending order survives closing the window.
        assertEquals("Raum 1", tabelle.getValueAt(0, 0));
        // The model keeps its own order; only the sorter's view changed.
        assertEquals("Raum 2", modell.getValueAt(0, 0));
        modell.fireTableDataChanged();
        // A data-changed event from the model resets the view to model order, so Raum 2 is first
        // again.
        assertEquals("Raum 2", tabelle.getValueAt(0, 0));
    }
}
