package translate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.CloseGuard;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;
import com.google.mlkit.nl.translate.internal.c0_2;
import com.google.mlkit.nl.translate.internal.d0;
import com.google.mlkit.nl.translate.internal.e_2;
import com.google.mlkit.nl.translate.internal.k0_2;
import com.google.mlkit.nl.translate.internal.y;

public final class TranslatorImplRegistrar implements ComponentFactory {

    public static final TranslatorImplRegistrar INSTANCE = new TranslatorImplRegistrar();

    private TranslatorImplRegistrar() {}

    @Override
    public final Object create(ComponentContainer component) {
        // This returns a factory rather than a translator. The k0_2 dependency goes through b
        // while all others use a; keep that difference and the argument order when editing.
        return new TranslatorImpl.Factory(
                component.b(k0_2.class),
                component.a(y.class),
                component.a(d0.class),
                component.a(e_2.class),
                component.a(ExecutorSelector.class),
                component.a(c0_2.class),
                component.a(CloseGuard.Factory.class));
    }

}
