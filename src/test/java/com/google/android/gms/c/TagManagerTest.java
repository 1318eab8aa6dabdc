/*
 * Works on one fresh TagManager instance throughout. It checks the singleton rule, the fields of
 * the object manager.a returns, the counter reached through di.c() after manager.b(), and adding
 * and removing a listener.
 */
package com.google.android.gms.c;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TagManagerTest {
    @Test
    public void oneInstanceOpensContainersRefreshesAndKeepsListeners() {
        // Clearing the static field lets the null-context call below meet no earlier instance.
        ReflectionHelpers.setStaticField(TagManager.class, "instance", null);
        try {
            TagManager.getInstance(null);
            fail();
        } catch (NullPointerException expected) {
        }
        // With no instance yet, a null context ends in a NullPointerException. Once the instance
        // is created, getInstance returns it whatever the argument, null included.
        TagManager manager = TagManager.getInstance(RuntimeEnvironment.getApplication());
        assertSame(manager, TagManager.getInstance(null));

        ew container = (ew) manager.a("GTM-1", 7, "container.json");
        assertEquals("GTM-1", container.containerId);
        assertEquals(7, container.defaultResource);
        assertEquals("container.json", container.resourceFileName);
        assertSame(manager, container.manager);

        // The counter is read before the call and compared after it, so counts left from other
        // calls don't matter.
        int refreshes = di.c().refreshes;
        manager.b();
        assertEquals(refreshes + 1, di.c().refreshes);

        et listener = new et() {
            @Override
            public void a(String containerId) {
            }
        };
        // The listener is added twice and then removed: the first removal returns true and the
        // second false, so a listener added twice is held only once.
        assertFalse(manager.b(listener));
        manager.a(listener);
        manager.a(listener);
        assertTrue(manager.b(listener));
        assertFalse(manager.b(listener));
    }
}
