/*
 * Reads a set of small lookup tables once, in the constructor, and keeps them in maps and vectors
 * for lookups by number, name or ID. The order of the constructor's steps matters. Session types
 * are read first, so that role rows and level-2 categories can be attached to them, and both
 * category tables are read before each type's category names are filled in. All later calls only
 * read this in-memory state. The list getters hand out new Vector copies, so a caller can change
 * the list without touching the dictionary, but the element objects are the same ones the maps
 * hold.
 */
package brilario;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * In-memory copy of the small lookup tables, read once when the session loads its data
 * (AmbOS_Session.loadSmallTableData). Rows written to these tables later are not seen until the
 * dictionary is built again. Every look-up gives null when nothing matches.
 */
public class AmbOS_SmallTableDict
{
    /**
     * Kept for lade, and handed to each test's ladeBeschreibung while loading.
     */
    private AmbOS_Session session;

    /**
     * If two rows share a SITZUNGSTYPEN_NR, the later row replaces the earlier one, because put
     * overwrites.
     */
    private HashMap<Integer, AmbOS_Sitzungstyp> sitzTypNachNr = new HashMap<Integer, AmbOS_Sitzungstyp>();
    /**
     * For a repeated name the first type in SITZUNGSTYPEN_NR order stays. Types with a null name
     * are not entered.
     */
    private HashMap<String, AmbOS_Sitzungstyp> sitzTypNachName = new HashMap<String, AmbOS_Sitzungstyp>();
    private HashMap<Integer, AmbOS_Dienstleister> dienstleisterNachNr = new HashMap<Integer, AmbOS_Dienstleister>();
    private HashMap<Integer, AmbOS_Test> testNachNr = new HashMap<Integer, AmbOS_Test>();
    private HashMap<Integer, AmbOS_Rollen> rolleNachNr = new HashMap<Integer, AmbOS_Rollen>();
    /**
     * The same role numbers as the keys of rolleNachNr, but in ROLLENNR order, which the HashMap
     * does not keep. A repeated ROLLENNR would appear twice here and only once in the map.
     */
    private Vector<Integer> rolleNrVec = new Vector<Integer>();
    private Vector<Integer> projektKombiNrVec = new Vector<Integer>();
    private HashMap<Integer, String> kategorieNamen = new HashMap<Integer, String>();
    /**
     * Kept in ID order, so the linear search in getSitzEbene2 meets the lowest ID first.
     */
    private Vector<AmbOS_Sitzungstypen_Kat2> kategorien2 = new Vector<AmbOS_Sitzungstypen_Kat2>();
    private HashMap<Integer, AmbOS_Sitzungstypen_Kat2> kategorie2NachId = new HashMap<Integer, AmbOS_Sitzungstypen_Kat2>();
    /**
     * Kept in ID order, so getThPaseOb(String) returns the match with the lowest ID.
     */
    private Vector<AmbOS_TherapieZustand> thZustaende = new Vector<AmbOS_TherapieZustand>();
    private HashMap<Integer, AmbOS_TherapieZustand> thZustandNachId = new HashMap<Integer, AmbOS_TherapieZustand>();
    private HashMap<String, AmbOS_IV_Instituten> ivInstitutNachNr = new HashMap<String, AmbOS_IV_Instituten>();
    /**
     * Holds the ZPT_STANDORT rows exactly as AmbOS_DataSource returns them. They are not converted
     * or indexed here.
     */
    private Vector standOrte = new Vector();

    /**
     * Reads SITZUNGSTYPEN with their roles (ZPT_ROLLE_SITZTYP), THERAPEUT, TEST, ZPT_ROLLEN, ZPT_PROJ_COMBINATION,
     * ZPT_SITZUNGSTYPEN_KAT, ZPT_SITZUNGSTYPEN_KAT2, ZPT_THERAPIEZUSTAND, AM_IV_INSTITUTEN and
     * ZPT_STANDORT. A table that cannot be read stays empty.
     */
    public AmbOS_SmallTableDict(AmbOS_Session session)
    {
        this.session = session;

        // This must run first: the role and category passes below look types up in sitzTypNachNr.
        Vector rows = lade("SITZUNGSTYPEN", "ORDER BY SITZUNGSTYPEN_NR");
        for (int i = 0; i < rows.size(); i++) {
            AmbOS_Sitzungstyp sitzTyp = (AmbOS_Sitzungstyp) rows.elementAt(i);
            sitzTypNachNr.put(Integer.valueOf(sitzTyp.getSitzTypNr()), sitzTyp);
            // containsKey keeps the first type in number order when names repeat. For example, if
            // types 4 and 9 are both named "X", getSitzTypMitName("X") returns type 4.
            if (sitzTyp.getSitzungstypName() != null && !sitzTypNachName.containsKey(sitzTyp.getSitzungstypName())) {
                sitzTypNachName.put(sitzTyp.getSitzungstypName(), sitzTyp);
            }
        }

        rows = lade("ZPT_ROLLE_SITZTYP", "ORDER BY ROLLENNR");
        for (int i = 0; i < rows.size(); i++) {
            AmbOS_Rolle_Sitztyp rolle = (AmbOS_Rolle_Sitztyp) rows.elementAt(i);
            AmbOS_Sitzungstyp sitzTyp = sitzTypNachNr.get(Integer.valueOf(rolle.getSitzTypNr()));
            // A role row whose session type is unknown is dropped. The rest are appended, in
            // ROLLENNR order, to the role vector of their type.
            if (sitzTyp != null) sitzTyp.getRollenVector().add(rolle);
        }

        rows = lade("THERAPEUT", "ORDER BY THERAPEUT_NR");
        for (int i = 0; i < rows.size(); i++) {
            AmbOS_Dienstleister dienstleister = (AmbOS_Dienstleister) rows.elementAt(i);
            dienstleisterNachNr.put(Integer.valueOf(dienstleister.getTherapeut_nr()), dienstleister);
        }

        rows = lade("TEST", "ORDER BY ID");
        for (int i = 0; i < rows.size(); i++) {
            AmbOS_Test test = (AmbOS_Test) rows.elementAt(i);
            // Each test's description is loaded through the session before the test is stored, so
            // getTestForNo returns tests that already have it.
            test.ladeBeschreibung(session);
            testNachNr.put(Integer.valueOf(test.getTest_nr()), test);
        }

        rows = lade("ZPT_ROLLEN", "ORDER BY ROLLENNR");
        for (int i = 0; i < rows.size(); i++) {
            AmbOS_Rollen rolle = (AmbOS_Rollen) rows.elementAt(i);
            rolleNachNr.put(Integer.valueOf(rolle.getRollenNr()), rolle);
            rolleNrVec.add(Integer.valueOf(rolle.getRollenNr()));
        }

        rows = lade("ZPT_PROJ_COMBINATION", "ORDER BY COMB_ID");
        for (int i = 0; i < rows.size(); i++) {
            AmbOS_Ablaufplanprototyp prototyp = (AmbOS_Ablaufplanprototyp) rows.elementAt(i);
            // Only the prototype IDs are kept; the prototype objects are not held after this loop.
            projektKombiNrVec.add(Integer.valueOf(prototyp.getID()));
        }

        // ZPT_SITZUNGSTYPEN_KAT has no entity class: its rows come as column-to-value tables.
        rows = lade("ZPT_SITZUNGSTYPEN_KAT", "ORDER BY ID");
        for (int i = 0; i < rows.size(); i++) {
            Hashtable kategorie = (Hashtable) rows.elementAt(i);
            // The ID value must come back as an Integer and NAME as a String, or the cast throws a
            // ClassCastException and the constructor fails.
            kategorieNamen.put((Integer) kategorie.get("ID"), (String) kategorie.get("NAME"));
        }

        rows = lade("ZPT_SITZUNGSTYPEN_KAT2", "ORDER BY ID");
        for (int i = 0; i < rows.size(); i++) {
            AmbOS_Sitzungstypen_Kat2 kategorie2 = (AmbOS_Sitzungstypen_Kat2) rows.elementAt(i);
            kategorien2.add(kategorie2);
            kategorie2NachId.put(Integer.valueOf(kategorie2.getId()), kategorie2);
        }
        // The type's levels by name, which its ist...-checks compare (THERAPIE, EINZELTHERAPIESITZUNG, DU).
        for (AmbOS_Sitzungstyp sitzTyp : sitzTypNachNr.values()) {
            // This runs only after both category tables are loaded. A type whose level-2 number
            // has no row keeps whatever level names and level-1 number it already had.
            AmbOS_Sitzungstypen_Kat2 kategorie2 = kategorie2NachId.get(Integer.valueOf(sitzTyp.getSitzungstypen_kat2()));
            if (kategorie2 != null) {
                sitzTyp.setSitzungstypen_kat2Name(kategorie2.getName());
                sitzTyp.setSitzungstypen_kat1(kategorie2.kat_1_id);
                // A level-1 ID missing from ZPT_SITZUNGSTYPEN_KAT gives an empty name rather than
                // null.
                sitzTyp.setSitzungstypen_kat1Name(kategorieNamen.getOrDefault(kategorie2.kat_1_id, ""));
            }
        }

        rows = lade("ZPT_THERAPIEZUSTAND", "ORDER BY ID");
        for (int i = 0; i < rows.size(); i++) {
            AmbOS_TherapieZustand zustand = (AmbOS_TherapieZustand) rows.elementAt(i);
            thZustaende.add(zustand);
            thZustandNachId.put(Integer.valueOf(zustand.getId()), zustand);
        }

        // IV_PROJEKT_ID is not unique; the row with the lowest ID wins.
        rows = lade("AM_IV_INSTITUTEN", "ORDER BY ID");
        for (int i = 0; i < rows.size(); i++) {
            AmbOS_IV_Instituten institut = (AmbOS_IV_Instituten) rows.elementAt(i);
            // Rows with a null IV_PROJEKT_ID are left out, so getIvInstitutMitNr can never find
            // them.
            if (institut.getIvProjekID() != null && !ivInstitutNachNr.containsKey(institut.getIvProjekID())) {
                ivInstitutNachNr.put(institut.getIvProjekID(), institut);
            }
        }

        // Replaces the empty starting Vector with the loaded rows in ID order.
        standOrte = lade("ZPT_STANDORT", "ORDER BY ID");
    }

    private Vector lade(String table, String orderBy)
    {
        // The empty WHERE string means every row of the table is read, with all columns, in the
        // given order.
        return new AmbOS_DataSource(session, table, "*", "", orderBy).getObjectArray();
    }

    public AmbOS_Sitzungstyp getSitzTypMitNr(int sitzTypNr)
    {
        return sitzTypNachNr.get(Integer.valueOf(sitzTypNr));
    }

    /** Exact SITZUNGSTYPEN_NAME. */
    public AmbOS_Sitzungstyp getSitzTypMitName(String name)
    {
        if (name == null) {
            return null;
        }
        return sitzTypNachName.get(name);
    }

    public AmbOS_Dienstleister getDienstleisterMitNr(int therapeutNr)
    {
        return dienstleisterNachNr.get(Integer.valueOf(therapeutNr));
    }

    public String getTherapeutName(Integer therapeutNr)
    {
        // A null number and an unknown therapist number both give null.
        AmbOS_Dienstleister dienstleister = therapeutNr == null ? null : dienstleisterNachNr.get(therapeutNr);
        return dienstleister == null ? null : dienstleister.getName();
    }

    public String getTherapeutNameVorname(Integer therapeutNr)
    {
        AmbOS_Dienstleister dienstleister = therapeutNr == null ? null : dienstleisterNachNr.get(therapeutNr);
        return dienstleister == null ? null : dienstleister.getNameVoname();
    }

    public AmbOS_Test getTestForNo(int testNr)
    {
        return testNachNr.get(Integer.valueOf(testNr));
    }

    public AmbOS_Rollen getRolle(int rollenNr)
    {
        return rolleNachNr.get(Integer.valueOf(rollenNr));
    }

    /** ROLLENNR of every role, as Integer, in ascending order; a copy. */
    public Vector getRolleNrVec()
    {
        // Because this is a copy, a caller may add or remove entries without changing what later
        // calls return.
        return new Vector<Integer>(rolleNrVec);
    }

    /** COMB_ID of every treatment-plan prototype, as Integer, in ascending order; a copy. */
    public Vector getProjektKombiNrVec()
    {
        return new Vector<Integer>(projektKombiNrVec);
    }

    /** Name of a ZPT_SITZUNGSTYPEN_KAT row. */
    public String getKategorieName(Integer id)
    {
        return id == null ? null : kategorieNamen.get(id);
    }

    /** Name of a ZPT_SITZUNGSTYPEN_KAT2 row. */
    public String getKategorie2Name(Integer id)
    {
        AmbOS_Sitzungstypen_Kat2 kategorie2 = id == null ? null : kategorie2NachId.get(id);
        return kategorie2 == null ? null : kategorie2.getName();
    }

    /** The ZPT_SITZUNGSTYPEN_KAT2 row with exactly this NAME (the lowest ID if there are several). */
    public AmbOS_Sitzungstypen_Kat2 getSitzEbene2(String name)
    {
        if (name == null) {
            return null;
        }
        // A linear scan with an exact, case-sensitive match. For example, "x" does not find a row
        // named "X".
        for (int i = 0; i < kategorien2.size(); i++) {
            AmbOS_Sitzungstypen_Kat2 kategorie2 = kategorien2.elementAt(i);
            if (name.equals(kategorie2.getName())) {
                return kategorie2;
            }
        }
        return null;
    }

    public AmbOS_TherapieZustand getThPaseOb(int id)
    {
        return thZustandNachId.get(Integer.valueOf(id));
    }

    /**
     * The first therapy state (by ID) whose text contains the name, ignoring case: the stored
     * texts carry a prefix ("E-Therapiebeendet") while callers ask for "THERAPIEBEENDET".
     */
    public AmbOS_TherapieZustand getThPaseOb(String name)
    {
        if (name == null) {
            return null;
        }
        // Both sides are upper-cased with Locale.ROOT, so the match does not depend on the default
        // locale's casing rules. An empty name matches the first state with non-null text, because
        // every string contains "".
        String gesucht = name.toUpperCase(Locale.ROOT);
        for (int i = 0; i < thZustaende.size(); i++) {
            AmbOS_TherapieZustand zustand = thZustaende.elementAt(i);
            if (zustand.getTherapieZustand() != null
                    && zustand.getTherapieZustand().toUpperCase(Locale.ROOT).contains(gesucht)) {
                return zustand;
            }
        }
        return null;
    }

    /** The AM_IV_INSTITUTEN row with this IV_PROJEKT_ID. */
    public AmbOS_IV_Instituten getIvInstitutMitNr(String ivProjektId)
    {
        if (ivProjektId == null) {
            return null;
        }
        return ivInstitutNachNr.get(ivProjektId);
    }

    /** Every ZPT_STANDORT row as AmbOS_Mandant, "-Alle-" included, by ID; a copy. */
    public Vector getStandOrteVec()
    {
        // Copies the list only; the row objects inside are shared with the dictionary.
        return new Vector(standOrte);
    }
}
