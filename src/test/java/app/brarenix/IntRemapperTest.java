/*
 * Checks IntRemapper's lookup8 for three cases. A key bound by bind8 maps to its value (5 gives
 * 20), a key marked with markSlot1 gives -1, and an unknown key (9) comes back as itself.
 */
package app.brarenix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntRemapperTest {

    @Test
    public void boundValueIsFoundAndMarkedSlotIsNot() {
        IntRemapper remapper = new IntRemapper();
        remapper.bind8(5, 20);
        remapper.markSlot1(7);

        assertEquals(20, remapper.lookup8(5));
        assertEquals(-1, remapper.lookup8(7));
        assertEquals(9, remapper.lookup8(9));
    }
}
