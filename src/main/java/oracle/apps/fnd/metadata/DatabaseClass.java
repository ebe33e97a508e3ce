package oracle.apps.fnd.metadata;

/**
 * Marks a class that works on the database.
 */
public interface DatabaseClass
{
}
