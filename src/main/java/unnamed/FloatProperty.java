/*
 * A Property fixed to Float values. The untyped c call casts its value to Float and unboxes it, so
 * subclasses only implement setFloatValue with a primitive float.
 */
package unnamed;

import com.calldorado.ui.wic.animation.Property;

public abstract class FloatProperty extends Property {
    public FloatProperty(String paramString) {
        super(Float.class, paramString);
    }

    @Override
    public void c(Object paramObject1, Object paramObject2) {
        // A value that is not a Float throws ClassCastException here, and null throws
        // NullPointerException when unboxed.
        setValue(paramObject1, (Float) paramObject2);
    }

    public abstract void setFloatValue(Object paramObject, float paramFloat);

    public final void setValue(Object paramObject, Float paramFloat) {
        setFloatValue(paramObject, paramFloat.floatValue());
    }
}
