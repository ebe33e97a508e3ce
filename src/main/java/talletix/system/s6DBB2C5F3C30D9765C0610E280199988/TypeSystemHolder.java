/*
 * Builds one schema type system when the class is initialized and keeps it in a public constant.
 * The implementation class is found by name, and its constructor that takes a Class is given this
 * holder class. Any failure is rethrown unchecked, so it shows up as an
 * ExceptionInInitializerError on first use.
 */
package talletix.system.s6DBB2C5F3C30D9765C0610E280199988;

/**
 * Holds the schema type system, instantiated reflectively through
 * SchemaTypeSystemImpl.
 */
public class TypeSystemHolder
{
  public static final com.bea.xml.SchemaTypeSystem typeSystem =
    loadTypeSystem();

  private TypeSystemHolder()
  {
  }

  private static final com.bea.xml.SchemaTypeSystem loadTypeSystem()
  {
    try
    {
      // Passing true runs the loaded class's static initialization, and the holder's own class
      // loader is used.
      final Class cSystemLoader =
        Class.forName( "com.bea.xbean.schema.SchemaTypeSystemImpl",
                       true,
                       TypeSystemHolder.class.getClassLoader() );

      final java.lang.reflect.Constructor constructor =
        cSystemLoader.getConstructor( new Class[] { Class.class } );

      return ( com.bea.xml.SchemaTypeSystem ) constructor.newInstance( new
  Object[]
  {TypeSystemHolder.class} );
    }
    catch ( ClassNotFoundException e )
    {
      throw new RuntimeException 
        ("Cannot load com.bea.xbean.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath."
      , e);
    }
    catch ( Exception e )
    {
      throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl ("+e.toString()+"): is the version of xbean.jar correct?"
                , e);
    }

  }

}
