package app.inspiration;

import x.r;

public final class ToggleCallback extends x.z.c.j implements x.z.b.l {
    public final ImageCallbackHolder owner;

    public ToggleCallback(ImageCallbackHolder holder) {
        super(1);
        this.owner = holder;
    }

    @Override
    public Object invoke(Object value) {
        // Unboxes the argument; null throws NullPointerException before owner.callback runs.
        boolean it = (Boolean) value;
        this.owner.callback.invoke(it);
        return r.a;
    }

}
