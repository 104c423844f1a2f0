/*
 * Shows one day's appointments per room for a single location in a full-screen, borderless window
 * with a date heading and buttons to step between days. reload finds the month record and then the
 * day record for a date. It hands the day id to one of two table builders, chosen by whether the
 * institute name starts with ZPT: one groups four time slots per block around a lunch separator
 * row, the other gives one row per slot. Fields hold the shown date, the current table and the
 * separator row between these methods and ColorRenderer. Zpt_TerminUpdatethread instances call
 * reload and stopThread from their own threads.
 */
package syrolio;

import GaltaLio.TherOS_Format;
import GaltaLio.TherOS_Table;
import GaltaLio.TherOS_TableModel;

import brilario.AmbOS_DataSource;
import brilario.AmbOS_Monat_Jahr;
import brilario.AmbOS_Raum_Termin;
import brilario.AmbOS_Session;
import brilario.AmbOS_Stunde;
import brilario.AmbOS_Tag_Monat;
import brilario.AmbOS_Th_Raum;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SyroLio_Frame extends JFrame {
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Stays null until the first reload builds a table; reload uses a non-null value to know that
     * an old table has to be taken out first.
     */
    private TherOS_Table tableTagSicht = null;

    private AmbOS_Session session = null;
    private JLabel jLabel1 = new JLabel();
    private JButton jButtonPrev = new JButton();
    private JButton jButtonNext = new JButton();
    /**
     * The day on display, moved by the Prev and Next buttons; stopThread resets it to the current
     * moment.
     */
    private Calendar currentDate;
    private JPanel jPanel1 = new JPanel();
    /**
     * Holds only the most recently started thread; each start overwrites the reference to the
     * previous one.
     */
    private Thread myThread;
    /**
     * The session's list of time slots; both table builders read their row labels from it.
     */
    private Vector stdVector;

    /**
     * Row index of the Mittag separator row. Only setTermineInTabelleZpt sets it; while it stays
     * 0, ColorRenderer draws no separator.
     */
    private int trennLinie;
    /**
     * Keeps the date text so setTimeAnzeige can rewrite the heading with a fresh clock time
     * without another query.
     */
    private String anzeige = "";
    private String standOrt = "";

    public SyroLio_Frame(AmbOS_Session inSession, String standOrt) {
        try {
            session = inSession;
            stdVector = session.stundenVecET;
            this.standOrt = standOrt;
            jbInit();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setTitle("Termin-Anzeige für Standort: " + standOrt);

        Image logoImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/TherOS_icons/Ambos-logo.png"));
        setIconImage(logoImage);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize(new Dimension(screenSize.width, screenSize.height));
        this.setUndecorated(true);

        // With a null layout, every component is placed by its setBounds call in absolute pixels.
        this.getContentPane().setLayout(null);
        // The table area starts below the 60-pixel header panel, but it is as tall as the whole
        // screen, so its lower 60 pixels lie off screen.
        jScrollPane1.setBounds(new Rectangle(0, 60, screenSize.width, screenSize.height));
        jLabel1.setText("jLabel1");
        // Centres the 1000-pixel heading. On a 1920-pixel screen labelZero is 460, Prev sits at
        // 460 - 180 = 280 and Next at 460 + 1020 = 1480, each 20 pixels from the label.
        int labelZero = (screenSize.width - 1000) / 2;
        jLabel1.setBounds(new Rectangle(labelZero, 5, 1000, 45));
        jLabel1.setFont(new Font("Times New Roman", Font.BOLD, 38));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrev.setText("<");
        jButtonPrev.setBounds(new Rectangle(labelZero - 20 - 160, 10, 160, 35));
        jButtonNext.setBounds(new Rectangle(labelZero + 1000 + 20, 10, 160, 35));
        jButtonPrev.setFont(new Font("Times New Roman", Font.BOLD, 40));
        jButtonPrev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonPrev_actionPerformed(e);
            }
        });
        jButtonNext.setText(">");
        jButtonNext.setFont(new Font("Times New Roman", Font.BOLD, 40));
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonNext_actionPerformed(e);
            }
        });
        jPanel1.setBounds(new Rectangle(0, 0, screenSize.width, 60));
        jPanel1.setLayout(null);
        jPanel1.add(jButtonPrev, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(jButtonNext, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jScrollPane1, null);

        // Zpt_TimerThread is given this frame and started before the first table is built.
        myThread = new Thread(new Zpt_TimerThread(this));
        myThread.start();

        currentDate = Calendar.getInstance();
        reload(currentDate);
        // The interval is given in seconds: TERMIN_ANZEIGE_UPDATE_MIN of 5 gives 300, and the
        // thread reloads today's view once after 300 seconds.
        myThread = new Thread(new Zpt_TerminUpdatethread(this, (session.TERMIN_ANZEIGE_UPDATE_MIN * 60)));
        myThread.start();


    }

    /**
     * Rebuilds the whole view for the date in cal. If no month record matches, the old scroll pane
     * stays removed and only the heading changes. If the month exists but the day does not,
     * aktTagId stays 0 and the builders query with TAG_ID=0.
     */
    public void reload(Calendar cal) {
        if (tableTagSicht != null) {
            // The old table and its scroll pane are taken out before a new table is added to the
            // same viewport.
            jScrollPane1.getViewport().remove(tableTagSicht);
            this.getContentPane().remove(jScrollPane1);
            this.repaint();
        }
        int monat = cal.get(Calendar.MONTH);
        int jahr = cal.get(Calendar.YEAR);
        int tagHeute = cal.get(Calendar.DATE);
        Date currentTime = new Date();
        String time = TherOS_Format.dateToTimeStringToShow(currentTime);
        anzeige = "Terminanzeige von: " + TherOS_Format.dateTostringWithWeekDay(cal.getTime());
        jLabel1.setText(anzeige + "        " + time);


        // Calendar.MONTH counts from 0, so January is looked up as MONAT=0.
        String sqlWhere = "JAHR=" + jahr + " AND MONAT=" + monat;
        AmbOS_DataSource ds = new AmbOS_DataSource(session, "ZPT_MONAT_JAHR", "*",
                sqlWhere,
                "");
        Vector jahrMonVec = ds.getObjectArray();

        if (jahrMonVec.size() > 0) {
            AmbOS_Monat_Jahr jahrMonat = (AmbOS_Monat_Jahr) jahrMonVec.elementAt(0);
            int monatId = jahrMonat.getId();
            int aktTagId = 0;
            String sqlstr = "TAG=" + tagHeute + " AND MONAT_ID=" + monatId;
            AmbOS_DataSource myDataSource = new AmbOS_DataSource(session, "ZPT_TAG_MONAT", "*",
                    sqlstr,
                    "ORDER BY ID");
            Vector tagVec = myDataSource.getObjectArray();
            if (tagVec.size() > 0) {
                AmbOS_Tag_Monat tagMonat = (AmbOS_Tag_Monat) tagVec.elementAt(0);
                aktTagId = tagMonat.getId();
            }
            // The name test ignores case, so institute names starting with "zpt" or "Zpt" also get
            // the block layout.
            if (session.getINSTITUT_NAME().toUpperCase().startsWith("ZPT")) {
                setTermineInTabelleZpt(aktTagId, jScrollPane1);
            } else {
                setTermineInTabelle(aktTagId, jScrollPane1);
            }
            // Puts back the scroll pane removed at the start, now holding the new table.
            this.getContentPane().add(jScrollPane1, null);

            Calendar current = Calendar.getInstance();
            // Prev is disabled when viewing today or earlier (the dates compared as yyyy-MM-dd).
            if (TherOS_Format.dateTostringToYYYYMMDDForDB(current.getTime()).compareTo(TherOS_Format.dateTostringToYYYYMMDDForDB(cal.getTime())) >= 0) {
                jButtonPrev.setEnabled(false);
            } else {
                jButtonPrev.setEnabled(true);
            }
        }
    }

    /**
     * Builds the block layout. The columns are "Zeit" followed by the rooms in ID order. Each
     * block of four slots runs one query. The block's appointments are grouped by room into lists
     * of cell texts, and those lists are padded with blanks to the longest one. The block then
     * becomes that many rows, and the first row carries the block's time span. The blocks starting
     * at 0 to 20 come first, then the Mittag row, then the blocks from index 24 to the end of
     * stdVector. The end label of the block at 20 reads index 24, so stdVector needs at least 25
     * entries.
     */
    void setTermineInTabelleZpt(int tagId, JScrollPane jScrollPane) {
        Vector columnNamesV = new Vector();
        Vector rowDataTmp = new Vector();
        Vector rowData = new Vector();
        Vector colData = new Vector();

        // Only rooms that are not blocked and belong to this location or to -Alle- become columns;
        // single quotes in the location name are doubled to fit inside the SQL literal.
        AmbOS_DataSource ds1 = new AmbOS_DataSource(session, "ZPT_TH_RAUM", "*",
                "ID>0 AND (BLOCKED!='J' OR BLOCKED IS NULL) AND (STANDORT='" + standOrt.replace("'", "''") + "' OR STANDORT='-Alle-')",
                "ORDER BY ID");
        Vector raumVec = ds1.getObjectArray();
        int i;
        int j;
        int k;
        int maxTermineInTag = 0;
        columnNamesV.add("Zeit");

        for (i = 0; i < raumVec.size(); i++) {
            AmbOS_Th_Raum thRaum = (AmbOS_Th_Raum) raumVec.elementAt(i);
            columnNamesV.add(thRaum.getRaumName());
        }
        String sqlStr = "";
        int stunde;
        // stunde takes the values 0, 4, 8, 12, 16 and 20, six blocks in all, and leaves the loop
        // at 24; the later loop starts from there.
        for (stunde = 0; stunde < 24; stunde += 4) {
            maxTermineInTag = 0;
            rowDataTmp = new Vector();
            // STUNDE is compared with the same numbers used as stdVector indices.
            // ATTACHED_TERMIN_ID=0 keeps out appointments attached to another appointment.
            sqlStr = "TAG_ID=" + tagId + " AND RAUM_ID>0 AND STUNDE>=" + stunde + " AND STUNDE<" + (stunde + 4) + " AND ATTACHED_TERMIN_ID=0";
            AmbOS_DataSource ds2 = new AmbOS_DataSource(session, "ZPT_RAUM_TERMIN", "*",
                    sqlStr,
                    "ORDER BY RAUM_ID, STUNDE");
            Vector termineVecVormittag = ds2.getObjectArray();
            // columnNamesV.size() - 1 equals raumVec.size(), so k walks the rooms in column order.
            for (k = 0; k < columnNamesV.size() - 1; k++) {
                AmbOS_Th_Raum thRaum = (AmbOS_Th_Raum) raumVec.elementAt(k);
                colData = new Vector();

                for (j = 0; j < termineVecVormittag.size(); j++) {
                    AmbOS_Raum_Termin termin = (AmbOS_Raum_Termin) termineVecVormittag.elementAt(j);
                    if (termin.getRaumNr() == thRaum.getId()) {
                        // The duration is the slot count times ET_TAKT; 3 slots at an ET_TAKT of
                        // 15 show as 45 Min.
                        int stDauer = termin.getDauer() * session.ET_TAKT;
                        // The newlines give three lines per cell (name, start time, duration),
                        // which the text-area renderer shows at a row height of 70.
                        String st = session.smallTableDict.getTherapeutName(new Integer(termin.getDienstleister())) + "\nUm " + termin.getZeit(session) + "\nDauer " + stDauer + " Min.\n";
                        colData.add(st);
                    }
                }
                rowDataTmp.add(colData);
                if (maxTermineInTag < colData.size()) maxTermineInTag = colData.size();
            }
            // Padding makes every room list as long as the longest. If room A has 2 entries and
            // room B none, B gets 2 blanks and the block yields 2 rows. A block with no
            // appointments yields no rows, so its time label never appears.
            for (k = 0; k < rowDataTmp.size(); k++) {
                Vector tmpCol = (Vector) rowDataTmp.elementAt(k);
                while (tmpCol.size() < maxTermineInTag) {
                    tmpCol.add("");
                }
            }
            // The label runs from the slot at the block start to the slot where the next block
            // starts, for example entries 8 and 12.
            AmbOS_Stunde stObject1 = (AmbOS_Stunde) stdVector.elementAt(stunde);
            AmbOS_Stunde stObject2 = (AmbOS_Stunde) stdVector.elementAt(stunde + 4);
            for (i = 0; i < maxTermineInTag; i++) {
                colData = new Vector();
                if (i == 0)
                    colData.add(stObject1.getStunde() + " bis " + stObject2.getStunde());
                else
                    colData.add("");

                for (k = 0; k < rowDataTmp.size(); k++) {
                    Vector tmpCol = (Vector) rowDataTmp.elementAt(k);
                    colData.add(tmpCol.elementAt(i));
                }
                rowData.add(colData);
            }
        }
        // The Mittag row holds one blank per room, so its width matches the header.
        colData = new Vector();
        colData.add("Mittag");
        for (k = 1; k < columnNamesV.size(); k++) {
            colData.add(" ");
        }
        rowData.add(colData);
        // Marks the Mittag row: if the morning blocks produced 5 rows, the Mittag row is at index
        // 5 and trennLinie becomes 5.
        trennLinie = rowData.size() - 1;
        System.out.println(rowData.size());
        for (; stunde < stdVector.size(); stunde += 4) {
            rowDataTmp = new Vector();
            maxTermineInTag = 0;
            sqlStr = "TAG_ID=" + tagId + " AND RAUM_ID>0 AND STUNDE>=" + stunde + " AND STUNDE<" + (stunde + 4) + " AND ATTACHED_TERMIN_ID=0";
            AmbOS_DataSource ds2 = new AmbOS_DataSource(session, "ZPT_RAUM_TERMIN", "*",
                    sqlStr,
                    "ORDER BY RAUM_ID, STUNDE");
            Vector termineVecNachmittag = ds2.getObjectArray();
            for (k = 0; k < columnNamesV.size() - 1; k++) {
                AmbOS_Th_Raum thRaum = (AmbOS_Th_Raum) raumVec.elementAt(k);
                colData = new Vector();

                for (j = 0; j < termineVecNachmittag.size(); j++) {
                    AmbOS_Raum_Termin termin = (AmbOS_Raum_Termin) termineVecNachmittag.elementAt(j);
                    if (termin.getRaumNr() == thRaum.getId()) {
                        int stDauer = termin.getDauer() * session.ET_TAKT;
                        String st = session.smallTableDict.getTherapeutName(new Integer(termin.getDienstleister())) + "\nUm " + termin.getZeit(session) + "\nDauer " + stDauer + " Min.\n";
                        colData.add(st);
                    }
                }
                rowDataTmp.add(colData);
                if (maxTermineInTag < colData.size()) maxTermineInTag = colData.size();
            }
            for (k = 0; k < rowDataTmp.size(); k++) {
                Vector tmpCol = (Vector) rowDataTmp.elementAt(k);
                while (tmpCol.size() < maxTermineInTag) {
                    tmpCol.add("");
                }
            }
            // When stunde + 4 lies past the end of stdVector, the end label uses the entry at
            // stunde + 3.
            AmbOS_Stunde stObject1 = (AmbOS_Stunde) stdVector.elementAt(stunde);
            AmbOS_Stunde stObject2 = null;
            if ((stunde + 4) < stdVector.size())
                stObject2 = (AmbOS_Stunde) stdVector.elementAt(stunde + 4);
            else
                stObject2 = (AmbOS_Stunde) stdVector.elementAt(stunde + 3);

            for (i = 0; i < maxTermineInTag; i++) {
                colData = new Vector();
                if (i == 0)
                    colData.add(stObject1.getStunde() + " bis " + stObject2.getStunde());
                else
                    colData.add("");

                for (k = 0; k < rowDataTmp.size(); k++) {
                    Vector tmpCol = (Vector) rowDataTmp.elementAt(k);
                    colData.add(tmpCol.elementAt(i));
                }
                rowData.add(colData);
            }
        }
        TherOS_TableModel tableModelTagSicht = new TherOS_TableModel(rowData, columnNamesV);
        tableTagSicht = new TherOS_Table(tableModelTagSicht, false);
        tableTagSicht.setRowHeight(70);
        tableTagSicht.getTableHeader().setPreferredSize(new Dimension(0, 30));
        tableTagSicht.getTableHeader().setFont(new Font("Times New Roman", Font.BOLD, 14));
        // Only the separator row is made shorter, 30 pixels against 70 for the others.
        tableTagSicht.setRowHeight(trennLinie, 30);
        for (k = 0; k < columnNamesV.size(); k++) {
            TableColumn col = tableTagSicht.getColumnModel().getColumn(k);
            // Each column gets its own renderer, which carries the separator row index.
            col.setCellRenderer(new ColorRenderer(trennLinie));
        }

        jScrollPane.getViewport().add(tableTagSicht, null);
        // The connection is closed after the last query for this table.
        session.closeConn(getClass().getName());
    }

    /**
     * Builds the per-slot layout: one row per entry in stdVector, with one cell per room. It runs
     * a query for every pair of slot and room, so 30 slots and 8 rooms make 240 queries. Each cell
     * shows only the first matching appointment, as the therapist's surname and first name. Here
     * STUNDE is matched against the slot's id, not against an index range.
     */
    void setTermineInTabelle(int tagId, JScrollPane jScrollPane) {
        Vector columnNamesV = new Vector();
        Vector rowData = new Vector();

        AmbOS_DataSource ds1 = new AmbOS_DataSource(session, "ZPT_TH_RAUM", "*",
                "ID>0 AND (BLOCKED!='J' OR BLOCKED IS NULL) AND (STANDORT='" + standOrt.replace("'", "''") + "' OR STANDORT='-Alle-')",
                "ORDER BY ID");
        Vector raumVec = ds1.getObjectArray();
        int i;
        int j;
        columnNamesV.add("Zeit");
        for (i = 0; i < raumVec.size(); i++) {
            AmbOS_Th_Raum thRaum = (AmbOS_Th_Raum) raumVec.elementAt(i);
            columnNamesV.add(thRaum.getRaumName());
        }
        String sqlStr = "";
        for (i = 0; i < stdVector.size(); i++) {
            AmbOS_Stunde stundeObj = (AmbOS_Stunde) stdVector.elementAt(i);
            Vector colData = new Vector();
            colData.add(stundeObj.getStunde());
            for (j = 0; j < raumVec.size(); j++) {
                AmbOS_Th_Raum thRaum = (AmbOS_Th_Raum) raumVec.elementAt(j);
                sqlStr = "TAG_ID=" + tagId + " AND RAUM_ID=" + thRaum.getId() + " AND STUNDE=" + stundeObj.getId();
                AmbOS_DataSource ds2 = new AmbOS_DataSource(session, "ZPT_RAUM_TERMIN", "*",
                        sqlStr,
                        "ORDER BY RAUM_ID, STUNDE");
                Vector termineVec = ds2.getObjectArray();
                if (termineVec.size() > 0) {

                    AmbOS_Raum_Termin termin = (AmbOS_Raum_Termin) termineVec.elementAt(0);
                    String st = session.smallTableDict.getTherapeutNameVorname(new Integer(termin.getDienstleister()));
                    colData.add(st);
                } else
                    colData.add("");
            }
            rowData.add(colData);
        }
        TherOS_TableModel tableModelTagSicht = new TherOS_TableModel(rowData, columnNamesV);
        tableTagSicht = new TherOS_Table(tableModelTagSicht, false);
        tableTagSicht.setRowHeight(50);
        tableTagSicht.getTableHeader().setPreferredSize(new Dimension(0, 30));
        tableTagSicht.getTableHeader().setFont(new Font("Times New Roman", Font.BOLD, 14));

        for (int k = 0; k < columnNamesV.size(); k++) {
            TableColumn col = tableTagSicht.getColumnModel().getColumn(k);
            // trennLinie stays at its starting value of 0 unless the block builder has run, and at
            // 0 the renderer draws no separator row.
            col.setCellRenderer(new ColorRenderer(trennLinie));
        }

        jScrollPane.getViewport().add(tableTagSicht, null);
        session.closeConn(getClass().getName());
    }

    private void jButtonPrev_actionPerformed(ActionEvent e) {
        // Today is read before the step so the comparison below uses the current date.
        Calendar current = Calendar.getInstance();
        // add, unlike roll, carries into the year at Jan 1 and Dec 31.
        currentDate.add(Calendar.DAY_OF_YEAR, -1);
        // Steps back only as far as today. Otherwise the step is undone and the view stays put.
        if (TherOS_Format.dateTostringToYYYYMMDDForDB(current.getTime()).compareTo(TherOS_Format.dateTostringToYYYYMMDDForDB(currentDate.getTime())) <= 0) {
            reload(currentDate);
        } else {
            currentDate.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * Steps one day forward and reloads. The short-delay update thread started here reloads
     * today's view after 30 seconds and then calls stopThread, so a view moved forward falls back
     * to today. Each press starts another such thread.
     */
    private void jButtonNext_actionPerformed(ActionEvent e) {
        currentDate.add(Calendar.DAY_OF_YEAR, 1);
        reload(currentDate);
        myThread = new Thread(new Zpt_TerminUpdatethread(this, 0));
        myThread.start();
    }

    /**
     * Resets the shown date to now, so later button presses count from today. It clears the
     * reference to the thread but does not interrupt it.
     */
    public void stopThread() {
        currentDate = Calendar.getInstance();
        myThread = null;
    }

    /**
     * Updates only the clock part of the heading; the table and the date text stay as they are.
     */
    public void setTimeAnzeige() {
        Date currentTime = new Date();
        String time = TherOS_Format.dateToTimeStringToShow(currentTime);
        jLabel1.setText(anzeige + "        " + time);
        jLabel1.repaint();
        this.repaint();
    }

    /**
     * A single JTextArea draws every cell of its column, so the newlines in the cell texts show as
     * separate lines.
     */
    public class ColorRenderer extends JTextArea implements TableCellRenderer {
        private int trennlinie = 0;

        public ColorRenderer(int trennlinieIn) {
            trennlinie = trennlinieIn;
            setOpaque(true); //MUST do this for background to show up.
        }

        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Every cell value is a String, because both builders fill their models only with
            // Strings.
            String newValue = (String) value;
            setText(newValue);
            setFont(new Font("Times New Roman", Font.BOLD, 12));

            // When trennlinie is above 0, its row is painted light gray across all columns.
            if (trennlinie > 0 && row == trennlinie) {


                if (trennlinie > 0) {
                    setBackground(Color.LIGHT_GRAY);
                } else {
                    setBackground(Color.WHITE);
                }
            } else if (column > 0) {
                // Empty room cells are white; a cell holding an appointment is light blue with a
                // white border, and the time column (column 0) is always light blue.
                if (newValue.equals("")) {
                    setBackground(Color.WHITE);
                } else {
                    setBackground(new Color(139, 197, 255));
                    setBorder(BorderFactory.createLineBorder(Color.WHITE, 2));
                }
            } else {
                setBackground(new Color(139, 197, 255));
                setBorder(BorderFactory.createLineBorder(Color.WHITE, 2));
            }

            return this;
        }

    }

}
