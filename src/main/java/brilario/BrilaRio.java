package brilario;

/**
 * Base class of the entity classes: each one gives the SQL that creates its table and that
 * inserts, changes and deletes its row.
 */
public abstract class BrilaRio
{
    public BrilaRio()
    {
    }

    public abstract String getCreateCmdPG();

    public abstract String getInsertCmd();

    public abstract String getUpdateCmd();

    public abstract String getDeleteCmd();

    /**
     * A text value as an SQL literal for the get*Cmd strings: quoted with its quotes doubled, or
     * null.
     */
    public static String textLiteral(String value)
    {
        // For example, textLiteral("it's") gives 'it''s'. textLiteral(null) gives the bare word
        // null, not the text 'null'.
        return value == null ? "null" : "'" + value.replace("'", "''") + "'";
    }

    public boolean executeInsertCmd(AmbOS_Session session)
    {
        // The command is built at call time, so it carries the field values as they are at that
        // moment.
        return new AmbOS_DataSource(session).executeCommand(getInsertCmd(), session);
    }

    public boolean executeUpdateCmd(AmbOS_Session session)
    {
        return new AmbOS_DataSource(session).executeCommand(getUpdateCmd(), session);
    }
}
