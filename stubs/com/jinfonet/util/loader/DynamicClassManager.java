/* Stand-in for the maker's dynamic class loader (not in this tree): loads classes by name for user defined objects. */
package com.jinfonet.util.loader;

public class DynamicClassManager
{
    private static final DynamicClassManager INSTANCE = new DynamicClassManager();

    public static DynamicClassManager getInstance()
    {
        return INSTANCE;
    }

    public Class getClass(String className) throws ClassNotFoundException
    {
        return Class.forName(className, true, Thread.currentThread().getContextClassLoader() != null
            ? Thread.currentThread().getContextClassLoader() : DynamicClassManager.class.getClassLoader());
    }
}
