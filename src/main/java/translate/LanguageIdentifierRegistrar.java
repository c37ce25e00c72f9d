package translate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.nl.translate.internal.LanguageIdentifier;

public final class LanguageIdentifierRegistrar implements ComponentFactory {

    public static final LanguageIdentifierRegistrar INSTANCE = new LanguageIdentifierRegistrar();

    private LanguageIdentifierRegistrar() {}

    @Override
    public final Object create(ComponentContainer component) {
        // Needs no dependencies from the container; each create call returns a fresh
        // LanguageIdentifier.
        return new LanguageIdentifier();
    }

}
