package igkv.customhiring.Database;

/** A language row of the local database, as the server's PANCHANG_Language list gives it. */
public class DB_language {
    public int languageId;
    public String name, nativeName, insertDateTime, deleted;

    public DB_language(int languageId, String name, String nativeName, String insertDateTime, String deleted) {
        this.languageId = languageId;
        this.name = name;
        this.nativeName = nativeName;
        this.insertDateTime = insertDateTime;
        this.deleted = deleted;
    }
}
