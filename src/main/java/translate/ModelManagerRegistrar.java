/*
 * Component factory that builds a TranslateModelManager from the container's ModelManagerDeps and
 * TranslateLegacyModelMigrator.
 */
package translate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.nl.translate.internal.ModelManagerDeps;
import com.google.mlkit.nl.translate.internal.TranslateLegacyModelMigrator;
import com.google.mlkit.nl.translate.internal.TranslateModelManager;

public final class ModelManagerRegistrar implements ComponentFactory {

    /**
     * Sole instance, enforced by the private constructor; the factory holds no state, so it can be
     * shared.
     */
    public static final ModelManagerRegistrar INSTANCE = new ModelManagerRegistrar();


    @Override
    public final Object create(ComponentContainer component) {
        // Each create call builds a new TranslateModelManager, and the argument order must match
        // its constructor.
        return new TranslateModelManager(component.get(ModelManagerDeps.class), component.get(TranslateLegacyModelMigrator.class));
    }

    private ModelManagerRegistrar() {}

}
