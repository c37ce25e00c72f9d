/*
 * Component factory that builds a translation legacy model migrator from the container's Context
 * and ModelFileHelper, then starts it.
 */
package translate;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.model.LegacyModelMigrator;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;
import com.google.mlkit.nl.translate.internal.TranslateLegacyModelMigrator;

public final class LegacyModelMigratorRegistrar implements ComponentFactory {

    public static final LegacyModelMigratorRegistrar INSTANCE = new LegacyModelMigratorRegistrar();

    @Override
    public final Object create(ComponentContainer component) {
        // Each create call builds and starts a new migrator, and start runs before the return, so
        // the container always receives one that has already been started.
        LegacyModelMigrator migrator = new TranslateLegacyModelMigrator(component.get(Context.class), component.get(ModelFileHelper.class));
        migrator.start();
        return migrator;
    }

    private LegacyModelMigratorRegistrar() {}
}
