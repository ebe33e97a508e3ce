package oracle.apps.fnd.common;

/**
 * Base of the constant holders; ConstX adds the SDK's constants.
 */
public interface Const
{
}
