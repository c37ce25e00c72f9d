package translate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.nl.translate.internal.TranslatorMetadata;

public final class TranslatorMetadataRegistrar implements ComponentFactory {


    public static final TranslatorMetadataRegistrar INSTANCE = new TranslatorMetadataRegistrar();


    @Override
    public final Object create(ComponentContainer component) {
        // Takes nothing from the container; every create call returns a fresh
        // TranslatorMetadata.
        return new TranslatorMetadata();
    }

    private TranslatorMetadataRegistrar() {}
}
