/*
 * Builds an extension registry by hand with one plugin, one extension point and one extension
 * holding four "listener" elements, then checks that ExecutableFactory instantiates the class
 * named by each element's "class" attribute. The plugin, point and extension are registered first,
 * completed() is called next, and only then are executables requested. The test expects
 * getExecutables to skip a class that cannot be loaded or that is not a Runnable. It expects a
 * single getExecutable call on an unloadable class to throw ExtensionException.
 */
package com.amazon.platform.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.amazon.platform.extension.internal.ConfigurationElementImpl;
import com.amazon.platform.extension.internal.ExtensionImpl;
import com.amazon.platform.extension.internal.ExtensionPointImpl;
import com.amazon.platform.extension.internal.ExtensionRegistryImpl;
import com.amazon.platform.extension.internal.PluginImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExecutableFactoryTest {

    static final String POINT = "test.point";

    public static class First implements Runnable {
        @Override
        public void run() {
        }
    }

    public static class Second implements Runnable {
        @Override
        public void run() {
        }
    }

    /** Registered on the point, but of another type. */
    public static class Elsewhere {
    }

    @Test
    public void executablesComeInRegistrationOrderAndAbsentOrOtherTypedClassesAreSkipped() throws ExtensionException {
        final ExtensionRegistryImpl registry = new ExtensionRegistryImpl();
        final PluginImpl plugin = new PluginImpl("test.plugin", null);
        registry.onPlugin(plugin);
        registry.onExtensionPoint(new ExtensionPointImpl(POINT, null, plugin));
        final ExtensionImpl extension = new ExtensionImpl(null, null, POINT, plugin);
        registry.onExtension(extension);
        // The two loadable Runnables sit at the ends with the absent and wrong-typed names between
        // them, so the expected result of Second then First shows that order is kept and that the
        // middle two are dropped.
        for (String className : new String[] {Second.class.getName(), "com.example.Absent", Elsewhere.class.getName(), First.class.getName()}) {
            final ConfigurationElementImpl element = new ConfigurationElementImpl("listener", extension, extension);
            element.putAttribute("class", className);
            extension.addConfigurationElement(element);
        }
        // Called after every point and extension is registered, so the lookups below see the
        // finished registry.
        registry.completed();

        final List<Class<?>> created = new ArrayList<>();
        for (Runnable runnable : new ExecutableFactory<>(POINT, "class", Runnable.class).getExecutables(registry)) {
            created.add(runnable.getClass());
        }
        assertEquals(List.of(Second.class, First.class), created);
        // All four elements stay in the registry even though two of them yield no executable, and
        // an unknown point gives an empty array rather than null.
        assertEquals(4, registry.getConfigurationElementsFor(POINT).length);
        assertEquals(0, registry.getConfigurationElementsFor("unknown.point").length);
        try {
            // Index 1 is the element naming com.example.Absent, because elements come back in the
            // order they were added; this overload takes no expected type.
            new ExecutableFactory<Runnable>(POINT, "class").getExecutable(registry.getConfigurationElementsFor(POINT)[1]);
            fail("an absent class was created");
        } catch (ExtensionException expected) {
        }
    }
}
