/*
 * Rebuilds a fixed list of database sequences so that each one matches the key values already
 * stored in its table, doing all of the work inside the constructor of the class below. Each table
 * goes through the same four steps in a fixed order: drop the named sequence through
 * AmbOS_DataSource, read the largest value of one key column, pass that value through
 * TherOS_Format.getMaxIdOhneStandOrt, then create the sequence again from the result. A
 * case-manager flag and an id string, both worked out from the session at the start, are shared
 * unchanged by every block. If any of these calls throws, the blocks after it do not run, while
 * the sequences already rebuilt stay in place.
 */
package brilario;

import GaltaLio.TherOS_Format;

/**
 * Has no fields and no methods besides the constructor. Creating an instance performs the whole
 * rebuild, and the object holds nothing afterwards.
 */
public class AmbOS_CreateAmbosSequence
{
	
	// Drops and recreates each sequence, starting from the current maximum id of its table
	public AmbOS_CreateAmbosSequence(final AmbOS_Session session)
	{
		// cm and standOrtId are the two extra arguments to every getMaxIdOhneStandOrt call below.
		// They are set once here and never reassigned, so within one run every sequence is
		// adjusted the same way.
		boolean cm=false;
		String standOrtId="";
		// Only a case-manager session sets the flag to true and the id string to "9999". Any other
		// session keeps false and an empty string, and those defaults go into every adjustment
		// below.
		if(session.istCaseManager()){
			cm=true;
			standOrtId="9999";
		}
		// One data source serves all the drop, max and create calls. The same session object is
		// also handed to each call, so every step in one run works through that session.
		AmbOS_DataSource ds = new AmbOS_DataSource(session);
		// Shared by every block. Each block first overwrites it with the raw maximum and then with
		// the adjusted value before createSequence reads it, so nothing carries over from the
		// previous table.
		Long maxValue;
		// Dropping comes first so that the name is free when createSequence uses it again. The
		// maximum must be read before the create call, because the new sequence is built from that
		// value.
		ds.dropSequence("ANSWERSCALEPOINTSEQ",session);
		maxValue = ds.getMaxValue("ANSWERSCALEPOINT", "ID",session);
		// The raw column maximum is never passed straight to createSequence. It always goes
		// through this adjustment with cm and standOrtId first, and every block below repeats this
		// step.
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		// session.DBNAME goes along with the sequence name, so the create call receives the
		// database name held by the session as well as the session itself.
		ds.createSequence("ANSWERSCALEPOINTSEQ",session.DBNAME,session,maxValue);

		ds.dropSequence("ANSWERSCALESEQ",session);
		maxValue = ds.getMaxValue("ANSWERSCALE", "ID", session);
		// Worked case: if ANSWERSCALE's largest ID is 120, then 120, cm and standOrtId go into
		// getMaxIdOhneStandOrt, and whatever that call returns, not necessarily 120, is what
		// createSequence receives.
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ANSWERSCALESEQ", session.DBNAME, session, maxValue);
		
		// To add a sequence, copy one four-line block, use the identical sequence name in the drop
		// and create calls, and point getMaxValue at the table and column whose largest value the
		// sequence should start from.
		ds.dropSequence("ANSWERSEQ", session);
		maxValue = ds.getMaxValue("ANSWER", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ANSWERSEQ", session.DBNAME, session, maxValue);

		ds.dropSequence("ZPT_MAIL_KRIT_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_MAIL_KRIT", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_MAIL_KRIT_SEQ", session.DBNAME, session, maxValue);
	
		ds.dropSequence("IDIOSYNCRATICTEXTSEQ", session);
		maxValue = ds.getMaxValue("IDIOSYNCRATICTEXT", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("IDIOSYNCRATICTEXTSEQ", session.DBNAME, session, maxValue);

		// Here the sequence name is not the table name plus a suffix. The maximum comes from
		// IDIOSYNCRATICTEXTFORINDIVIDUAL, while the shorter IDIOTEXTFORINDIVIDUALSEQ is the
		// sequence that is dropped and created.
		ds.dropSequence("IDIOTEXTFORINDIVIDUALSEQ", session);
		maxValue = ds.getMaxValue("IDIOSYNCRATICTEXTFORINDIVIDUAL", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("IDIOTEXTFORINDIVIDUALSEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("INSTRUCTIONSEQ", session);
		maxValue = ds.getMaxValue("INSTRUCTION", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("INSTRUCTIONSEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ITEMSEQ", session);
		maxValue = ds.getMaxValue("ITEM", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ITEMSEQ", session.DBNAME, session, maxValue);
		
		// Like the blocks around it, this one reads the ID column. Only the table and sequence
		// names differ from block to block.
		ds.dropSequence("PERSONSEQ", session);
		maxValue = ds.getMaxValue("PERSON", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("PERSONSEQ", session.DBNAME, session, maxValue);

		ds.dropSequence("SUBTESTITEMSEQ", session);
		maxValue = ds.getMaxValue("SUBTESTITEM", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("SUBTESTITEMSEQ", session.DBNAME, session, maxValue);
		
		// The mixed-case name is passed unchanged to both the drop and the create call. Keep the
		// two strings identical when editing, because the drop must target the same name the
		// create uses.
		ds.dropSequence("SubtestSeq", session);
		maxValue = ds.getMaxValue("SUBTEST", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("SubtestSeq", session.DBNAME, session, maxValue);

		
	
		ds.dropSequence("TESTCONFIGSEQ", session);
		maxValue = ds.getMaxValue("TESTCONFIG", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("TESTCONFIGSEQ", session.DBNAME, session, maxValue);
	
		ds.dropSequence("TESTSEQ", session);
		maxValue = ds.getMaxValue("TEST", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("TESTSEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("TestSessionSeq", session);
		maxValue = ds.getMaxValue("TESTSESSION", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("TestSessionSeq", session.DBNAME, session, maxValue);

		ds.dropSequence("TREENODESEQ", session);
		maxValue = ds.getMaxValue("TREENODE", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("TREENODESEQ", session.DBNAME, session, maxValue);	
		
		ds.dropSequence("ZPT_ABRECHNUNGSART_SEQ",session);
		maxValue = ds.getMaxValue("ZPT_ABRECHNUNGSART", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_ABRECHNUNGSART_SEQ", session.DBNAME, session, maxValue);

		// The names differ here. ZPT_DIENSTLEISTER_SEQ takes its value from
		// THERAPEUT.THERAPEUT_NR, not from an ID column of a table with a matching name.
		ds.dropSequence("ZPT_DIENSTLEISTER_SEQ", session);
		maxValue = ds.getMaxValue("THERAPEUT", "THERAPEUT_NR", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_DIENSTLEISTER_SEQ", session.DBNAME, session, maxValue);

		ds.dropSequence("ZPT_GLOBAL_SETT_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_GLOBAL_SETTINGS", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_GLOBAL_SETT_SEQ", session.DBNAME, session, maxValue);
		
		
		// From here several blocks read a numbered key column instead of ID, such as KLIENT_NR,
		// KASSE_NR and PROJEKT_NR. The column argument must name the column that holds the keys,
		// or getMaxValue returns the maximum of the wrong column.
		ds.dropSequence("Zpt_Klient_seq", session);
		maxValue = ds.getMaxValue("KLIENT", "KLIENT_NR", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("Zpt_Klient_seq", session.DBNAME, session, maxValue);
		
		ds.dropSequence("Zpt_Krankenkasse_seq", session);
		maxValue = ds.getMaxValue("KRANKENKASSE", "KASSE_NR", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("Zpt_Krankenkasse_seq", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ZPT_LEISTUNGSKAT_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_LEISTUNGSKAT", "ID" ,session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_LEISTUNGSKAT_SEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ZPT_MONAT_JAHR_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_MONAT_JAHR", "ID", session);	
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_MONAT_JAHR_SEQ", session.DBNAME, session, maxValue);

		ds.dropSequence("Zpt_projekt_seq", session);
		// Sized from PROJEKT.PROJEKT_NR rather than from an ID column.
		maxValue = ds.getMaxValue("PROJEKT", "PROJEKT_NR", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("Zpt_projekt_seq", session.DBNAME, session, maxValue);

		ds.dropSequence("ZPT_PROJ_COMBINATION_SEQ", session);
		// This table's key column is COMB_ID, so the sequence starts from the largest COMB_ID
		// value.
		maxValue = ds.getMaxValue("ZPT_PROJ_COMBINATION", "COMB_ID", session);	
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_PROJ_COMBINATION_SEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ZPT_PROJ_MELDUNG_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_PROJ_MELDUNG", "ID", session);	
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_PROJ_MELDUNG_SEQ", session.DBNAME, session, maxValue);

		ds.dropSequence("ZPT_RECHNUNG_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_RECHNUNG", "ID", session);	
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_RECHNUNG_SEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("Zpt_rollen_seq", session);
		// Reads ROLLENNR, which has no underscore, as the key column of ZPT_ROLLEN.
		maxValue = ds.getMaxValue("ZPT_ROLLEN", "ROLLENNR", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("Zpt_rollen_seq", session.DBNAME, session, maxValue);

		ds.dropSequence ("Zpt_Sitzungen_seq", session);
		// Reads SITZUNGS_NR from SITZUNGEN. The space before the parenthesis in this call and the
		// create call has no effect on what the calls do.
		maxValue = ds.getMaxValue("SITZUNGEN", "SITZUNGS_NR", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence ("Zpt_Sitzungen_seq", session.DBNAME, session, maxValue);

		ds.dropSequence("Zpt_Sitzungstypen_seq", session);
		// The SITZUNGSTYPEN_NR maximum feeds Zpt_Sitzungstypen_seq, which stays separate from the
		// category sequences further down.
		maxValue = ds.getMaxValue("SITZUNGSTYPEN", "SITZUNGSTYPEN_NR", session);
		maxValue = TherOS_Format.getMaxIdOhneStandOrt(maxValue, cm, standOrtId);	
		ds.createSequence ("Zpt_Sitzungstypen_seq", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ZPT_SONDERTERMINPLAN_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_SONDERTERMINPLAN", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_SONDERTERMINPLAN_SEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ZPT_STANDORT_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_STANDORT", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_STANDORT_SEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ZPT_TAG_MONAT_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_TAG_MONAT", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_TAG_MONAT_SEQ", session.DBNAME, session, maxValue);
		
		// The names differ here. ZPT_TERMIN_SEQ is sized from the ZPT_RAUM_TERMIN table's ID
		// column.
		ds.dropSequence("ZPT_TERMIN_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_RAUM_TERMIN", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_TERMIN_SEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ZPT_TEST_UMDEF_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_TEST_UMDEF", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_TEST_UMDEF_SEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ZPT_THERAPIEZUSTAND_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_THERAPIEZUSTAND", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_THERAPIEZUSTAND_SEQ", session.DBNAME, session, maxValue);

		ds.dropSequence("ZPT_THERAPIE_GRUPPE_SEQ", session);
		// The group table's key column is GR_NR, so that column's maximum is what gets adjusted.
		maxValue = ds.getMaxValue("ZPT_THERAPIE_GRUPPE", "GR_NR", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_THERAPIE_GRUPPE_SEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ZPT_TH_RAUM_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_TH_RAUM", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_TH_RAUM_SEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ZPT_VERTRAGSTYPEN_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_VERTRAGSTYPEN", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_VERTRAGSTYPEN_SEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ZPT_VIDEO_BAND_SEQ", session);
		// Reads VIDEO_BAND.BAND_NR. The sequence name carries a ZPT_ prefix that the table name
		// lacks.
		maxValue = ds.getMaxValue("VIDEO_BAND", "BAND_NR", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_VIDEO_BAND_SEQ", session.DBNAME, session, maxValue);
		
		ds.dropSequence("ZPT_WB_JAHRGANG_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_WB_JAHRGANG", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_WB_JAHRGANG_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("ZPT_SITZUNGSTYPEN_KAT_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_SITZUNGSTYPEN_KAT", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_SITZUNGSTYPEN_KAT_SEQ", session.DBNAME , session, maxValue);

		ds.dropSequence("ZPT_SITZUNGSTYPEN_KAT_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_SITZUNGSTYPEN_KAT", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_SITZUNGSTYPEN_KAT_SEQ", session.DBNAME , session, maxValue);
		
		// The KAT2 table has its own sequence, sized from its own ID column, independent of the
		// ZPT_SITZUNGSTYPEN_KAT sequence handled above.
		ds.dropSequence("ZPT_SITZUNGSTYPEN_KAT2_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_SITZUNGSTYPEN_KAT2", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_SITZUNGSTYPEN_KAT2_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("ZPT_NACHRICHTEN_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_NACHRICHTEN", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_NACHRICHTEN_SEQ", session.DBNAME , session, maxValue);
		
		// The sequence name has the ZPT_ prefix twice, while the table read has it once. Keep the
		// name exactly as written in both calls, because drop and create must match.
		ds.dropSequence("ZPT_ZPT_DIENSTL_LOGIN_INFO_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_DIENSTL_LOGIN_INFO", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_ZPT_DIENSTL_LOGIN_INFO_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("ZPT_BEWILLIGUNG_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_BEWILLIGUNG", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_BEWILLIGUNG_SEQ", session.DBNAME , session, maxValue);
		
		// From here the AMBOS_, AMB_, AM_ and KRIT_ tables all follow the same pattern with an ID
		// column, and each sequence name is its table name plus _SEQ.
		ds.dropSequence("AMBOS_KATAMNESE_SEQ", session);
		maxValue = ds.getMaxValue("AMBOS_KATAMNESE", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMBOS_KATAMNESE_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("ZPT_BEHANDLUNGS_STELLE_SEQ", session);
		maxValue = ds.getMaxValue("ZPT_BEHANDLUNGS_STELLE", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("ZPT_BEHANDLUNGS_STELLE_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("AMBOS_INSTITUT_SEQ", session);
		maxValue = ds.getMaxValue("AMBOS_INSTITUT", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMBOS_INSTITUT_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("AMBOS_HAUS_ARZT_SEQ", session);
		maxValue = ds.getMaxValue("AMBOS_HAUS_ARZT", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMBOS_HAUS_ARZT_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("AMBOS_SITZUNG_EINFUEGEN_SEQ", session);
		maxValue = ds.getMaxValue("AMBOS_SITZUNG_EINFUEGEN", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMBOS_SITZUNG_EINFUEGEN_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("KRIT_ABHAEGAEN_TESTPLAN_SEQ", session);
		maxValue = ds.getMaxValue("KRIT_ABHAEGAEN_TESTPLAN", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("KRIT_ABHAEGAEN_TESTPLAN_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("AMBOS_DOK_EBENE1_SEQ", session);
		maxValue = ds.getMaxValue("AMBOS_DOK_EBENE1", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMBOS_DOK_EBENE1_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("AMBOS_DOK_EBENE2_SEQ", session);
		maxValue = ds.getMaxValue("AMBOS_DOK_EBENE2", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMBOS_DOK_EBENE2_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("AMBOS_DOKUMENT_FORMAT_SEQ", session);
		maxValue = ds.getMaxValue("AMBOS_DOKUMENT_FORMAT", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMBOS_DOKUMENT_FORMAT_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("AMBOS_DOKUMENT_FORMAT_DATEIEN_SEQ", session);
		maxValue = ds.getMaxValue("AMBOS_DOKUMENT_FORMAT_DATEIEN", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMBOS_DOKUMENT_FORMAT_DATEIEN_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("AMB_KRIT_ABH_ABL_ERG_SEQ", session);
		maxValue = ds.getMaxValue("AMB_KRIT_ABH_ABL_ERG", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMB_KRIT_ABH_ABL_ERG_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("AMB_KRIT_ABH_ABL_ERG_DOK_SEQ", session);
		maxValue = ds.getMaxValue("AMB_KRIT_ABH_ABL_ERG_DOK", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMB_KRIT_ABH_ABL_ERG_DOK_SEQ", session.DBNAME , session, maxValue);
		
		// The names differ here. AMBOS_BRIEF_KOPF_SEQ takes its value from the AMBOS_BRIEF_FORMAT
		// table, so renaming either one means updating this pairing by hand.
		ds.dropSequence("AMBOS_BRIEF_KOPF_SEQ", session);
		maxValue = ds.getMaxValue("AMBOS_BRIEF_FORMAT", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMBOS_BRIEF_KOPF_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("AM_IV_INSTITUTEN_SEQ", session);
		maxValue = ds.getMaxValue("AM_IV_INSTITUTEN", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AM_IV_INSTITUTEN_SEQ", session.DBNAME , session, maxValue);
		
		// Both the table and the sequence are named exactly as written, and getMaxValue and the
		// two sequence calls must use these same strings.
		ds.dropSequence("AM_IV_CASEMANGER_SEQ", session);
		maxValue = ds.getMaxValue("AM_IV_CASEMANGER", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AM_IV_CASEMANGER_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("AMB_KRIT_ABH_TP_ERG_SEQ", session);
		maxValue = ds.getMaxValue("AMB_KRIT_ABH_TP_ERG", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMB_KRIT_ABH_TP_ERG_SEQ", session.DBNAME , session, maxValue);
		
		ds.dropSequence("AMBOS_DSM2ICD_TRANSLATION_SEQ", session);
		maxValue = ds.getMaxValue("AMBOS_DSM2ICD_TRANSLATION", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMBOS_DSM2ICD_TRANSLATION_SEQ", session.DBNAME , session, maxValue);
		
		// Last block. AMBOS_FR_BACKUPSEQ has no underscore before SEQ, unlike most names above.
		// The constructor ends once it is created and reports no count or status to its caller.
		ds.dropSequence("AMBOS_FR_BACKUPSEQ", session);
		maxValue = ds.getMaxValue("AMBOS_FR_BACKUP", "ID", session);
		maxValue=TherOS_Format.getMaxIdOhneStandOrt(maxValue,cm,standOrtId); 
		ds.createSequence("AMBOS_FR_BACKUPSEQ", session.DBNAME , session, maxValue);
	}	
}
