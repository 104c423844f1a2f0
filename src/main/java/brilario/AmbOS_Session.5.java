package brilario;
import java.util.Vector;

import store.GranteeIdentifier;
import store.ProductIdentifier;

public class AmbOS_Session implements GranteeIdentifier, ProductIdentifier {

	public AmbOS_DataSource ds = null;

	// Fills the ICD table with its default DSM/ICD entries when it is still empty.
	public void dSM_ICDTranslation() {
		// Reassigns the shared public field, so after this call any caller reading ds sees this
		// data source, not whatever was there before.
		ds = new AmbOS_DataSource(this,"ZPT_ICD_NR","*","","");
		Vector v = ds.getObjectArray();
		// The seed rows are written only when the read returns no rows at all. A table holding
		// even one row gets no entries added, and nothing here fills in rows that are missing.
		if(v.size() == 0)
		{
			// Statements are collected first and executed afterwards in one loop, so the list can
			// be edited without touching the execution code.
			Vector vec = new Vector();
			// Every statement writes the same three columns in the same order: the numeric key,
			// the display text, and the code. Keep that order when adding rows.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1111,'F52.2  Versagen genitaler Reaktionen','F52.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1112,'F52.2   Versagen genitaler Reaktionen','F52.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1121,'F52.3   Orgasmusst\u00f6rung','F52.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1122,'F52.3   Orgasmusst\u00f6rung','F52.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1123,'3F52.4   Ejaculatio praecox','F52.4')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1131,'F52.6   nichtorganische Dyspareunie','F52.6')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1132,'F52.5   nichtorganischer Vaginismus','F52.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1149,'302.70 N52.0  NNB Sexuelle Funktionsst\u00f6rung','N52.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1151,'F65.2   Exhibitionismus','F65.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1152,'F65.0   Fetischismus','F65.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1153,'F65.8   sonstige St\u00f6rung der Sexualpr\u00e4ferenz','F65.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1154,'F65.4   P\u00e4dophilie','F65.4')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1155,'F65.5   Sadomasochismus','F65.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1156,'F65.5   Sadomasochismus','F65.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1157,'F65.1   fetischistischer Transvestitismus','F65.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1158,'F65.3   Voyeurismus','F65.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1159,'F65.9   n.n.b. St\u00f6rung der Sexualpr\u00e4ferenz','F65.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1162,'F64.0   Transsexualismus','F64.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1163,'F64.9   n.n.b. St\u00f6rung der Geschlechtsidentit\u00e4t','F64.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1169,'302.9   F52.9   NNB Sexuelle St\u00f6rung','F52.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1201,'F50.0   Anorexia nervosa','F50.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1202,'F50.2   Bulimia nervosa ','F50.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1209,'F50.9   n.n.b. Essst\u00f6rung','F50.9')"); //$NON-NLS-1$
			// Some code values carry trailing or leading blanks, for example 'F51.0 ' here and '
			// F98.4' further down. They are stored exactly as written, so any comparison on
			// ICD_CODE must trim both sides, or rows that look equal will not match.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1301,'F51.0   nichtorganische Insomnie','F51.0 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1302,'F51.1   nichtorganische Hypersomnie','F51.1')"); //$NON-NLS-1$
			// An empty code string is stored for rows whose text names a code outside the F
			// chapter or has no mapping in the code column. Code-based lookups cannot reach these
			// rows; only the key or the text can.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1303,'347       G47.4   Narkolepsie','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1304,'780.59  G47.3   Atmungsgebundene Schlafst\u00f6rung','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1309,'F51.9   n.n.b. nichtorganische Schlafst\u00f6rung','F51.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1311,'F51.5   Albtr\u00e4ume','F51.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1312,'F51.4   Pavor nocturnus','F51.4')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1313,'F51.3   Schlafwandeln (Somnambulismus)','F51.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1319,'F51.8   sonstige nichtorganische Schlafst\u00f6rung','F51.8 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1321,'F51.1  nichtorganische Hypersomnie','F51.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1322,'F51.0  nichtorganische Insomnie','F51.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1401,'F63.8   St\u00f6rung der Impulskontrolle','F63.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1402,'F63.2   pathologisches Stehlen (Kleptomanie)','F63.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1403,'F63.1   pathologische Brandstiftung (Pyromanie)','F63.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1404,'F63.0   pathologisches Spielen','F63.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1405,'F63.3   Trichotillomanie','F63.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1409,'312.30  F63.9   NNB St\u00f6rung der Impulskontrolle','F63.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1502,'F43.28   Anpassungsst\u00f6rung mit sonstigen Symptomen','F43.28')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1506,'F43.9     n.n.b. Reaktion auf schwere Belastungen','F43.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1601,'F60.0   paranoide Pers\u00f6nlichkeitsst\u00f6rung','F60.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1602,'F60.1   schizoide Pers\u00f6nlichkeitsst\u00f6rung','F60.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1603,'F21     schizotype St\u00f6rung','F21')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1604,'F60.2   dissoziale Pers\u00f6nlichkeitsst\u00f6rung','F60.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1605,'301.83  F60.31 Borderline Pers\u00f6nlichkeitsst\u00f6rung','F60.31')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1606,'F60.4   histrionische Pers\u00f6nlichkeitsst\u00f6rung','F60.4')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1609,'301.6    F60.7   Dependente Pers\u00f6nlichkeitsst\u00f6rung','F60.7')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1610,'301.4    F60.5   Zwanghafte Pers\u00f6nlichkeitsst\u00f6rung','F60.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1619,'F60.9   n.n.b. Pers\u00f6nlichkeitsst\u00f6rung','F60.9')"); //$NON-NLS-1$
			// This block stores an empty code for most of its rows even though the text shows a
			// second code, so a row's text and its code column can differ.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1703,'V61.20 Z63.8 Elter-Kind-Problem','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1704,'V61.1 Z63.0 Partnerschaftsproblem','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1705,'V61.8 F93.3 Probleme zwischen Geschwistern','F93.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1706,'V62.81 Z63.9 NNB Zwischenmenschliches Problem','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1710,'V61.21 T74.1 K\u00f6rperliche Misshandlung eines Kindes','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1711,'V61.21 T74.2 Sexueller Missbrauch eines Kindes','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1712,'V61.21 T74.0 Vernachl\u00e4ssigung eines Kindes','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1714,'V61.1 T74.2 Sexueller Missbrauch eines Erwachsenen','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1721,'V65.2 Z76.5 Simulation','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1725,'780.9 R41.8 Altersbedingter kognitiver Abbau','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1726,'V62.82 Z63.4 Einfache Trauer','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1727,'V62.3 Z55.8 Schwierigkeiten in Schule oder Studium','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1728,'V62.2 Z56.7 Berufsprobleme','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1729,'313.82 F93.8 Identit\u00e4tsproblem','F93.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1730,'V62.89 Z71.8 Religi\u00f6ses oder spirituelles Problem','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1731,'V62.4 Z60.3 Kulturelles Anpassungsproblem','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1732,'V62.89 Z60.0 Problem einer Lebensphase','')"); //$NON-NLS-1$
			// Keys do not arrive in ascending order: 4520, 1009, 1102, 0 and the small keys follow
			// the 17xx block. Anything that needs a sorted list has to order by DSM_SCALE_POINT_NO
			// itself rather than rely on insertion order.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(4520,'305.90  F18.1  Inhalantienmissbrauch','F18.1 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1009,'F44.9    n.n.b. dissoziative St\u00f6rung','F44.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1102,'F52.10  sexuelle Aversion','F52.10')"); //$NON-NLS-1$
			// Key 0 with padded text and an empty code is seeded like any other row. Code that
			// treats 0 as "no value" cannot tell it apart from this entry.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(0,'  keine Diagnose gestellt   ','')"); //$NON-NLS-1$
			
			// From here on the keys restart at small numbers, 1 to 5, then 11, 12, 19 and so on.
			// They are inserted after the four-digit keys above.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1,'F70  leichte Intelligenzminderung','F70')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(2,'F71  mittelgradige Intelligenzminderung','F71')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(3,'F72  schwere Intelligenzminderung','F72')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(4,'F73  schwerste Inteligenzminderung ','F73')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(5,'F79  n.n.b. Intelligenzminderung ','F79')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(11,'F81.0  Lese- und Rechtschreibst\u00f6rung','F81.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(12,'F81.2  Rechenst\u00f6rung','F81.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(19,'315.9   F81.9   NNB Lernst\u00f6rung','F81.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(31,'F80.1  expressive Sprachst\u00f6rung ','F80.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(32,'F80.2   rezeptive Sprachst\u00f6rung','F80.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(33,'F80.0   Artikulationsst\u00f6rung','F80.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(34,'F98.5   Stottern','F98.5 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(39,'F80.9   n.n.b. Entwicklungsst\u00f6rung','F80.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(41,'F84.0  fr\u00fchkindlicher Autismus','F84.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(42,'299.80 F84.2 Rett-St\u00f6rung','F84.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(43,'299.10 F84.3 Desintegrative St\u00f6rung im Kindesalter','F84.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(44,'F84.5  Asperger-Syndrom','F84.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(49,'F84.9  n.n.b. tiefgreifende Entwicklungsst\u00f6rung','F84.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(54,'F90.0  n.n.b. hyperkientische St\u00f6rung','F90.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(55,'312.8   F91.8  St\u00f6rung des Sozialverhaltens','F91.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(59,'312.9   F91.9  NNB Sozial St\u00f6rendes Verhaltens','F91.9')"); //$NON-NLS-1$

			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(61,'307.52 F98.3 Pica','F98.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(62,'307.53  F98.2 Ruminationsst\u00f6rung ','F98.2')"); //$NON-NLS-1$

			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(71,'307.23 F95.2 Tourette-St\u00f6rung ','F95.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(73,'307.21 F95.0 Vor\u00fcbergehende Ticst\u00f6rung','F95.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(79,'307.20 F95.9 NNB Ticst\u00f6rung','F95.9 ')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(83,'307.6 F98.0 Enuresis','F98.0')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(91,'309.21 F93.0 St\u00f6rung mit Trennungsangst  ','F93.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(92,'313.23 F94.0 Selektiver Mutismus','F94.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(94,'307.3   F98.4 Stereotype Bewegungsst\u00f6rung',' F98.4')"); //$NON-NLS-1$

			// Keys 201, 202 and 203 share the code F05, written with different padding ('F05 ',
			// 'F05', 'F05  '). Trimming is required before they can be grouped as one code.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(201,'293.0   F05      Delir Aufgrund von Krankheit','F05 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(202,'293.0 F05 Substanzintoxikationsdelir','F05')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(203,'293.0   F05      Substnazentzungsdelir','F05  ')"); //$NON-NLS-1$
			// The code value here uses the letter O where the other F05 rows use the digit zero.
			// It is stored as written, so it will not compare equal to 'F05.9' even after
			// trimming.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(204,'780.09 FO5.9 Delir aufgrund Multipler \u00c4tiologien','FO5.9')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(209,'780.09 F05.9   NNB Delir',' F05.9  ')"); //$NON-NLS-1$

			// Codes ending in .xx or .x, such as 'F0l.xx', 'F20.xx' and 'F25.x', are stored as
			// literal text, not patterns. An exact match on ICD_CODE finds them only with the same
			// characters.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(213,'290.xx F0l.xx Vaskul\u00e4re Demenz ','F0l.xx')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(214,'294.9 F02.4 Demenz Aufgrund einer HIV-Erkrankung ','F02.4 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(229,'294.8 F03 NNB Demenz ','F03')"); //$NON-NLS-1$

			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(239,'294.8  R41.3  NNB Amnestische St\u00f6rung','R41.3 ')"); //$NON-NLS-1$

			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(249,'294.9 F06.9  NNB  Kognitive  St\u00f6rung  ','F06.9')"); //$NON-NLS-1$

			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(301,'293.89 F06.1 Katatone  St\u00f6rung Aufgrund von...   ','F06.1')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(401,'F10.2   Alkoholabh\u00e4ngigkeit','F10.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(402,'F10.1   Alkoholmissbrauch','F10.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(403,'F10.0   Alkoholintoxikation','F10.0 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(404,'F10.3   Alkoholentzugssyndrom','F10.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(405,'F10.03   Alkoholintoxikation mit Delir','F10.03')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(406,'F10.4    Alkoholentzugssyndrom mit Delir','F10.4')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(407,'F10.73   persistierende Alkoholinduzierte Demenz','F10.73')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(408,'F10.5   alkoholinduziertes amnestisches Syndrom','F10.5')"); //$NON-NLS-1$
			// Keys 408 and 409 share code F10.5, and keys 410, 411 and 413 share F10.8. The text
			// column tells them apart.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(409,'F10.5   alkoholinduzierte psychotische St\u00f6rung','F10.5')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(410,'F10.8   alkoholinduzierte affektive St\u00f6rung','F10.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(411,'F10.8   alkoholinduzierte Angstst\u00f6rung','F10.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(413,'F10.8   alkoholinduzierte Schlafst\u00f6rung','F10.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(419,'F10.9   n.n.b. St\u00f6rung im Zusammenhang mit Alkohol','F10.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(420,'304.40  F15.2x   Amphetaminabh\u00e4ngigkeit ','F15.2x  ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(421,'305.70 F15.1  Amphetaminmissbrauch','F15.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(422,'292.89  F15.0x  Amphetaminintoxikation','F15.0x')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(423,'292.0   F15.3   Amphetaminentzug','F15.3 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(424,'292.81  F15.03  Amphetaminintoxikationsdelir','F15.03')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(427,'292.89  F15.8  Amphetamininduzierte Angstst\u00f6rung','F15.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(429,'292.89  F15.8  Amphetamininduzierte Schlafst\u00f6rung',' F15.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(431,'304.30  F12.2x  Cannabisabh\u00e4ngigkeit','F12.2x')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(432,'305.20  F12.1  Cannabismissbrauch',' F12.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(433,'292.89  F12.0x  Cannabisintoxikation','F12.0x')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(434,'292.81  F12.03  Cannabisintoxikationsdelir','F12.03')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(436,'292.89  F12.8  Cannabisinduzierte Angstst\u00f6rung','F12.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(441,'304.50  F16.2x  Halluzinogenabh\u00e4ngigkeit','F16.2x  ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(442,'305.30  F16.1  Halluzinogenmissbrauch','F16.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(443,'292.89  F16.0x  Halluzinogenintoxikation','F16.0x')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(445,'292.81  F16.03  Halluzinogenintoxikationsdelir',' F16.03')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(448,'292.89  F16.8  Halluzinogeninduzierte Angstst\u00f6rung','F16.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(451,'304.60  F18.2x  Inhalantienabh\u00e4ngigkeit','F18.2x')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(453,'292.89  F18.0x  Inhalantienintoxikation','F18.0x ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(454,'292.81  F18.03 Inhalantienntoxikationsdelir','F18.03 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(459,'292.89  F18.8 Inhalantieninduzierte Angstst\u00f6rung','F18.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(461,'305.90 F15.0x Koffinintoxikation','F15.0x ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(462,'292.89  F15.8  Koffeininduzierte Angstst\u00f6rung','F15.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(463,'292.89 F15.8 Koffeininduzierte Schlafst\u00f6rung','F15.8')"); //$NON-NLS-1$
			
			// This row has an empty code while its text holds '14.2x' without the leading F.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(471,'304.20 14.2x Kokainabh\u00e4ngigkeit','')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(472,'305.60  F14.1  Kokainmissbrauch','F14.1 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(473,'292.89 F14.0x Kokainintoxikation','F14.0x')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(474,'292.0    F14.3 Kokainentzug ',' F14.3 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(477,'292.84    F14.8   Kokaininduzierte Affektive St\u00f6rung','F14.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(478,'292.89    F14.8   Kokaininduzierte Angstst\u00f6rung ','F14.8')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(480,'292.89    F14.8   Kokaininduzierte Schlafst\u00f6rung ','F14.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(491,'305.10    F17.2x         Nikotinabh\u00e4ngigkeit','F17.2x ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(492,'292.0 F17.3 Nikotinentzug ','F17.3')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(501,'304.00 F11.2x Opiatabh\u00e4ngigkeit','F11.2x')"); //$NON-NLS-1$
			// Code values with leading blanks and the letter l or O in place of digits, for
			// example ' Fll.l', are kept exactly as written. Comparisons against digit-based codes
			// will not match them.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(502,'305.50      Fll.l           Opiatmi\u00dfbrauch ',' Fll.l')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(503,'292.89      Fll.Ox         Opiatintoxikation ',' Fll.Ox')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(504,'292.0 F11.3 Opiatentzug ','F11.3')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(509,'292.89       F11.8         Opiatinduzierte Schlafst\u00f6rungI','F11.8')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(521,'304.90    F19.2x          Phencyclidinabh\u00e4ngigkeit','F19.2x ')"); //$NON-NLS-1$
			// The code value starts with two blanks, so a comparison that does not trim will miss
			// it.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(522,'305.90       F19.1        Phencyclidinmi\u00dfbrauch ','  F19.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(523,'292.89 F19.0x Phencyclidinintoxikation ','F19.0x')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(549,'304.80      F19.2x         Polytoxikomanie ','F19.2x')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(571,'295.xx  F20.xx   Schizophrenie','F20.xx')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(572,'295.30  F20.0x   Schizophrenie Paranoider Typus','F20.0x ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(574,'295.20  F20.2x   Schizophrenie Katatoner Typus','F20.2x ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(576,'295.60  F20.5x   Schizophrenie Residualer Typus','F20.5x')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(577,'295.40  F20.8     Schizophreniforme St\u00f6rung','F20.8 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(578,'295.70  F25.x     Schizoaffektive St\u00f6rung','F25.x')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(579,'297.1    F22.0     Wahnhafte St\u00f6rung','F22.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(580,'298.8    F23.xx   Kurze Psychotische St\u00f6rung','F23.xx')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(589,'298.9 F29 NNB Psychotische St\u00f6rung','F29')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(601,'F32 depressive Episode','F32')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(602,'F33 rezidivierende depressive St\u00f6rung','F33')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(603,'F34.1  Dysthymia','F34.1')"); //$NON-NLS-1$
			// One code column holds two codes joined by ' / ', for example 'F32.9 / F33.9'. Code
			// lookups must expect a compound value here and in row 719.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(604,'F32.9 / F33.9  n.n.b. depressive St\u00f6rung','F32.9 / F33.9')"); //$NON-NLS-1$
			
			// Keys 610 and 614 carry identical text and code ('F31.9 '). Only the key
			// distinguishes them.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(610,'F31.9   n.n.b. bipolare affektive St\u00f6rung','F31.9 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(611,'F30   manische Episode','F30')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(612,'F31.8  sonstige bipolare affektive St\u00f6rung ','F31.8 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(613,'F34.0   Zyklothymia','F34.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(614,'F31.9   n.n.b. bipolare affektive St\u00f6rung','F31.9 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(619,'F39   n.n.b. affektive St\u00f6rung','F39')"); //$NON-NLS-1$

			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(701,'F41.0    Panikst\u00f6rung','F41.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(702,'F40.01   Agoraphobie mit Panikst\u00f6rung','F40.01  ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(703,'F40.00   Agoraphobie','F40.00 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(704,'F40.2    spezifische Phobie','F40.2  ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(705,'F40.1    soziale Phobie ','F40.1 ')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(706,'F42      Zwangsst\u00f6rung ','F42')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(707,'F43.1    posttraumatische Belastungsst\u00f6rung ','F43.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(708,'F43.0    akute Belastungsreaktion','F43.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(709,'F41.1    generalisierte Angstst\u00f6rung','F41.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(719,'F41.9 / F40.9   n.n.b. Angstst\u00f6rung ','F41.9 / F40.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(801,'F45.0    Somatisierungsst\u00f6rung  ','F45.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(802,'F45.1    undifferenzierte Somatisierungsst\u00f6rung ','F45.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(803,'F44   dissoziative St\u00f6rung (Konversionsst\u00f6rung)','F44')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(804,'F45.4   anhaltende somatoforme Schmerzst\u00f6rung ','F45.4')"); //$NON-NLS-1$
			// Keys 805 and 806 share the code F45.2 with different texts.
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(805,'F45.2    hypochondrische St\u00f6rung','F45.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(806,'300.7     F45.2    K\u00f6rperdysmorphe St\u00f6rung ','F45.2')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(809,'F45.9    n.n.b. somatoforme St\u00f6rung','F45.9')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(909,'300.19   F68.1   NNB Vorget\u00e4uschte St\u00f6rungen','F68.1')"); //$NON-NLS-1$
			
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1001,'F44.0    dissoziative Amnesie ','F44.0')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1002,'F44.1    dissoziative Fugue','F44.1')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1003,'F44.81  multiple Pers\u00f6nlichkeitsst\u00f6rung','F44.81')"); //$NON-NLS-1$
			vec.add("INSERT INTO Ambos_ICD_NR(DSM_SCALE_POINT_NO,DSM_ICD_TEXT,ICD_CODE) VALUES(1004,'300.6     F48.1    Depersonalisationsst\u00f6rung','F48.1')"); //$NON-NLS-1$
			// Statements run one at a time in list order, each through executeCommand with this
			// session. A statement that fails does not stop the loop as written, so a partial seed
			// is possible. The next call would then see a non-empty table and skip seeding
			// entirely.
			for(int i=0; i<vec.size();i++)
			{
				// The cast holds because the list is filled only with String literals above.
				// Adding anything other than a String to vec would make this throw
				// ClassCastException at run time.
				String st = (String)vec.elementAt(i);
				// Each string is a complete SQL statement with literal values and no parameters.
				// Any text added to the list must escape single quotes itself.
				ds.executeCommand(st, this);
			}
		}
		else
		{
			// The DELETE text names AMBOS_DSM2ICD_TRANSLATION, which is a different table from the
			// Ambos_ICD_NR table filled in the other branch.
			String s = "DELETE FROM AMBOS_DSM2ICD_TRANSLATION"; //$NON-NLS-1$
			// ds is replaced again, this time with a source over AMBOS_DSM2ICD_TRANSLATION. After
			// a call that takes this branch, the field no longer points at the ICD source.
			ds = new AmbOS_DataSource(this, "AMBOS_DSM2ICD_TRANSLATION", "*" , "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			Vector tmpvec = ds.getObjectArray();
			// anzahl holds the row count of AMBOS_DSM2ICD_TRANSLATION as read at this moment, and
			// it is local to this branch.
			int anzahl = tmpvec.size();
		}

	}
}
