package translate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.nl.translate.internal.LanguageIdentifier;
import com.google.mlkit.nl.translate.internal.ModelManagerDeps;
import com.google.mlkit.nl.translate.internal.TranslatorDeps;

public final class ModelManagerDepsRegistrar implements ComponentFactory {

    public static final ModelManagerDepsRegistrar INSTANCE = new ModelManagerDepsRegistrar();

    @Override
    public final Object create(ComponentContainer component) {
        // Each create call builds a new ModelManagerDeps, and the LanguageIdentifier and
        // TranslatorDeps arguments must stay in constructor order.
        return new ModelManagerDeps(component.get(LanguageIdentifier.class), component.get(TranslatorDeps.class));
    }

    private ModelManagerDepsRegistrar() {}

}
