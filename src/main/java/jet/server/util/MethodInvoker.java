package jet.server.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a method of an object by its name: prepare() finds the public method of that name whose
 * parameters take the arguments, invoke() calls it.
 */
public class MethodInvoker
{
    private Object targetObject;
    private String targetMethod;
    /**
     * Never null, since setArguments turns null into no arguments.
     */
    private Object[] arguments = new Object[0];
    private Method method;

    public void setTargetObject(Object targetObject)
    {
        this.targetObject = targetObject;
    }

    public void setTargetMethod(String targetMethod)
    {
        this.targetMethod = targetMethod;
    }

    public void setArguments(Object[] arguments)
    {
        this.arguments = arguments == null ? new Object[0] : arguments;
    }

    public void prepare() throws ClassNotFoundException, NoSuchMethodException
    {
        if (targetObject == null || targetMethod == null)
            throw new NoSuchMethodException("no target object or method");
        // Only public methods are searched, inherited ones included. The first in getMethods order
        // that takes the arguments wins; that order is not specified, so when two overloads both
        // take the arguments, either may be picked.
        Method[] methods = targetObject.getClass().getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            if (methods[i].getName().equals(targetMethod) && takes(methods[i].getParameterTypes()))
            {
                method = methods[i];
                return;
            }
        }
        throw new NoSuchMethodException(targetObject.getClass().getName() + "." + targetMethod);
    }

    private boolean takes(Class[] types)
    {
        if (types.length != arguments.length)
            return false;
        for (int i = 0; i < types.length; i++)
        {
            Object arg = arguments[i];
            if (arg == null)
            {
                // A null argument fits any reference parameter but no primitive one.
                if (types[i].isPrimitive())
                    return false;
            }
            else if (!box(types[i]).isInstance(arg))
                return false;
        }
        return true;
    }

    /**
     * Primitive parameters take their wrapper objects, since Method.invoke unboxes them. There is
     * no widening, so an Integer does not fit a long parameter.
     */
    private static Class box(Class c)
    {
        if (!c.isPrimitive())
            return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        // Only char is left, since void is never a parameter type.
        return Character.class;
    }

    public Object invoke() throws InvocationTargetException, IllegalAccessException
    {
        // Uses the method found by prepare(). Setting another target or other arguments afterwards
        // does not search again.
        if (method == null)
            throw new IllegalStateException("prepare() was not called");
        return method.invoke(targetObject, arguments);
    }
}
