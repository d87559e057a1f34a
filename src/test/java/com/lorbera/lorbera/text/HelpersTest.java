/*
 * Checks small helpers on plain inputs and on null, missing or empty cases: the password coding
 * round trip, searching and joining strings, and checking and reading files.
 */
package com.lorbera.lorbera.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lorbera.lorbera.AppTest;
import com.lorbera.lorbera.file.FileCheck;
import com.lorbera.lorbera.file.FileReader;
import com.lorbera.lorbera.security.PasswordCoderDecoder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class HelpersTest extends AppTest {

    @Test
    public void passwordComesBackFromItsCodedForm() {
        // Non-ASCII letters, a space and punctuation check that the coding keeps every character.
        String password = "Zażółć 123!";
        String coded = PasswordCoderDecoder.createBytePassword(password);
        // The coded form starts with "_" and differs from the password, yet it decodes back to the
        // password.
        assertTrue(coded.startsWith("_"));
        assertNotEquals(password, coded);
        assertEquals(password, PasswordCoderDecoder.createFromBytePassword(coded));
    }

    @Test
    public void stringHelpers() {
        // Returns the text before the ".", here "52".
        assertEquals("52", StringContainU.substringFromChar("52.25", "."));
        assertTrue(StringContainU.any("call help now", "sms", "help"));
        // A null text matches nothing instead of throwing.
        assertFalse(StringContainU.any(null, "help"));
        assertTrue(StringContainU.all("call help now", "call", "now"));
        assertFalse(StringContainU.all("call help now", "call", "sms"));
        // Parts are joined with null written as "null"; the spaced variant puts a space after each
        // part, the last one included.
        assertEquals("a1null", StringCreator.createPlus("a", 1, null));
        assertEquals("a 1 ", StringCreator.createPlusSpace("a", 1));
    }

    @Test
    public void filesAreCheckedAndRead() throws Exception {
        File file = File.createTempFile("lorbera", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "alarm".getBytes(StandardCharsets.UTF_8));
        assertTrue(FileCheck.exist(file.getPath()));
        assertTrue(FileCheck.notExist(file.getPath() + ".missing"));
        // An empty path counts as not existing.
        assertTrue(FileCheck.notExist(""));
        assertArrayEquals("alarm".getBytes(StandardCharsets.UTF_8), FileReader.readBytes(file.getPath()));
        // A missing file reads as an empty array, not as an exception.
        assertEquals(0, FileReader.readBytes(file.getPath() + ".missing").length);
    }
}
