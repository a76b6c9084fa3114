/*
 * Checks that SaveState persists its data in the app's files folder. Chats, messages and calls
 * written before restart() should be read back from the file afterwards. Ids should keep rising
 * across deletes and restarts. Unknown ids passed to delete or createMessage should change
 * nothing. A file that does not hold a save should leave the state empty and be kept aside as
 * "savestate.unreadable". restart() also serves the fragment tests as their reset.
 */
package com.zenrilia.creator.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrilia.creator.model.ChatMessage;
import com.zenrilia.creator.model.ContactData;
import com.zenrilia.creator.model.MessageSender;
import com.zenrilia.creator.model.MessageState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nustaq.serialization.FSTConfiguration;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SaveStateTest {

    /**
     * Forgets what SaveState holds in memory, as a new start of the app does, so that it reads
     * its file again. The app has pointed it at this test's own files folder.
     */
    public static void restart() throws Exception {
        // saveHolder is a private static field, which is why set is called with a null target;
        // once it is null, the next SaveState call has to load from the file again.
        Field holder = SaveState.class.getDeclaredField("saveHolder");
        holder.setAccessible(true);
        holder.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        restart();
    }

    @Test
    public void chatsMessagesAndCallsOutliveARestart() throws Exception {
        int chatId = SaveState.createChat(new ContactData("Alice", "/pics/alice.png"));
        // The message is built with a null picture path; after the reload it is expected back as
        // "", not null.
        SaveState.createMessage(chatId, new ChatMessage(MessageSender.OTHER, "hi", 5L, "textMessage", null, MessageState.SEEN));
        int callId = SaveState.createCall(new ContactData("Bob", ""), "missed");

        // Everything read below must come from the file, since memory has just been cleared.
        restart();

        SaveState.Chat chat = SaveState.getChat(chatId);
        assertEquals("/pics/alice.png", chat.data.getPicturePath());
        // messages holds wrappers; the stored message is their chatMessage field.
        ChatMessage message = chat.messages.get(0).chatMessage;
        assertEquals("hi", message.getContent());
        assertEquals(MessageSender.OTHER, message.getSender());
        assertEquals("", message.getPicturePath());
        assertEquals("missed", SaveState.getCall(callId).callType);
        assertEquals("Bob", SaveState.getCall(callId).data.getName());
    }

    @Test
    public void idsAreNeverReusedAndUnknownIdsHarmNothing() throws Exception {
        int first = SaveState.createChat(new ContactData("Alice", ""));
        // The delete comes before the second create, so second > first shows a freed id is not
        // handed out again. Third, made after a restart, shows the id counter itself is saved.
        assertTrue(SaveState.deleteChat(first));
        int second = SaveState.createChat(new ContactData("Bob", ""));
        restart();
        int third = SaveState.createChat(new ContactData("Carol", ""));
        assertTrue(first < second && second < third);

        // Deleting ids that never existed still reports true.
        assertTrue(SaveState.deleteChat(99));
        assertTrue(SaveState.deleteCall(99));
        // A message for missing chat 99 is dropped: the chat count stays at 2 and Bob's chat gains
        // no message.
        SaveState.createMessage(99, new ChatMessage(MessageSender.SELF, "lost", 1L, "textMessage", "", MessageState.SENT));
        assertEquals(2, SaveState.getChats().size());
        assertEquals(0, SaveState.getChat(second).messages.size());
    }

    @Test
    public void anUnreadableFileStartsEmptyAndIsKeptAside() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "savestate");
        // FST can read these bytes back, but they hold a String rather than a save, so the test
        // covers wrong content in a well-formed file.
        byte[] other = FSTConfiguration.createAndroidDefaultConfiguration().asByteArray("not a save");
        Files.write(file.toPath(), other);
        assertEquals(0, SaveState.getChats().size());
        SaveState.createChat(new ContactData("Alice", ""));
        // Even after the new chat is written, the old bytes must sit unchanged in
        // savestate.unreadable, so writing did not overwrite them.
        assertArrayEquals(other, Files.readAllBytes(new File(file.getPath() + ".unreadable").toPath()));
    }
}
