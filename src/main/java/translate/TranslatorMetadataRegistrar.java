package translate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.nl.translate.internal.d0;

public final class TranslatorMetadataRegistrar implements ComponentFactory {


    public static final TranslatorMetadataRegistrar INSTANCE = new TranslatorMetadataRegistrar();


    @Override
    public final Object create(ComponentContainer component) {
        // Takes nothing from the container; every create call returns a fresh d0.
        return new d0();
    }

    private TranslatorMetadataRegistrar() {}
}
