package translate;

import com.google.android.gms.internal.mlkit_translate.qc;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;
import com.google.mlkit.nl.translate.internal.d0;
import com.google.mlkit.nl.translate.internal.d_2;
import com.google.mlkit.nl.translate.internal.e_2;

public final class TranslatorSupportRegistrar implements ComponentFactory {

    public static final TranslatorSupportRegistrar INSTANCE = new TranslatorSupportRegistrar();

    @Override
    public final Object create(ComponentContainer component) {
        // qc.e() is called twice, once for e_2 and once for the d_2 it receives. The d_2 is built
        // here rather than taken from the container.
        return new e_2(qc.e(),
                new d_2(qc.e()),
                component.a(d0.class),
                component.a(ModelFileHelper.class));
    }

    private TranslatorSupportRegistrar() {}

}
