package unnamed;

/** Makes the open helper a DatabaseBuilder's database is opened through. */
public interface OpenHelperFactory {}
