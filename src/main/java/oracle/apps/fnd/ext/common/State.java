package oracle.apps.fnd.ext.common;

/**
 * The state a {@link Session} is in.
 */
public interface State
{
}
