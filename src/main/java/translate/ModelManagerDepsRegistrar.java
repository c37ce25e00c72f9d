package translate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.nl.translate.internal.j0_2;
import com.google.mlkit.nl.translate.internal.k0_2;
import com.google.mlkit.nl.translate.internal.x_2;

public final class ModelManagerDepsRegistrar implements ComponentFactory {

    public static final ModelManagerDepsRegistrar INSTANCE = new ModelManagerDepsRegistrar();

    @Override
    public final Object create(ComponentContainer component) {
        // Each create call builds a new k0_2, and the j0_2 and x_2 arguments must stay in
        // constructor order.
        return new k0_2(component.a(j0_2.class), component.a(x_2.class));
    }

    private ModelManagerDepsRegistrar() {}

}
