package translate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.nl.translate.internal.c0_2;
import com.google.mlkit.nl.translate.internal.k0_2;
import com.google.mlkit.nl.translate.internal.m_2;

public final class ModelManagerRegistrar implements ComponentFactory {

    /**
     * This is the single shared factory; the private constructor stops other instances being made.
     */
    public static final ModelManagerRegistrar INSTANCE = new ModelManagerRegistrar();


    @Override
    public final Object create(ComponentContainer component) {
        // Each create call builds a new m_2, and the argument order must match its constructor.
        return new m_2(component.a(k0_2.class), component.a(c0_2.class));
    }

    private ModelManagerRegistrar() {}

}
