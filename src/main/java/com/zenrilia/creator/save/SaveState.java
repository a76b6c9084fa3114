/*
 * Keeps all chats and calls in one static in-memory holder, loaded lazily from a file and
 * rewritten whole with FST serialization after each change. create must run first to set the file
 * path; each getter and mutator then calls init, which loads the file once or starts empty. Chat,
 * call and per-chat message ids come from counters stored in the same holder, so they survive
 * restarts. The getters hand out the live lists, so changes made through them reach disk only on
 * the next save.
 */
package com.zenrilia.creator.save;

import com.zenrilia.creator.model.CallRecord;
import com.zenrilia.creator.model.ChatMessage;
import com.zenrilia.creator.model.ContactData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.nustaq.serialization.FSTConfiguration;

public class SaveState {
	/**
	 * Null until create runs, and init reads it.
	 */
	private static File saveFile;
	/**
	 * Null means not loaded yet; init fills it once.
	 */
	private static SaveHolder saveHolder;
	/**
	 * The same configuration both encodes in save and decodes in init.
	 */
	private static FSTConfiguration conf = FSTConfiguration.createAndroidDefaultConfiguration();
	
	public static ArrayList<Chat> getChats() {
		init();
		return saveHolder.chats;
	}
	
	public static ArrayList<Call> getCalls() {
		init();
		return saveHolder.calls;
	}
	
	public static int createChat(ContactData d) {
		init();
		// The id is read before the increment: with the counter at 3, the new chat gets 3 and the
		// counter becomes 4, so a deleted id is not reused.
		int id = saveHolder.chatIdCounter;
		saveHolder.chatIdCounter++;
		saveHolder.chats.add(new Chat(id, d));
		save();
		return id;
	}
	
	public static int createCall(ContactData d, String type) {
		init();
		int id = saveHolder.callIdCounter;
		saveHolder.callIdCounter++;
		saveHolder.calls.add(new Call(id, d, System.currentTimeMillis(), type));
		save();
		return id;
	}
	
	/**
	 * Saves even when no chat matched, so the result is true unless an exception was raised.
	 */
	public static boolean deleteChat(int chatId) {
		init();
		try {
			for (Chat c : saveHolder.chats) {
				if (c.id == chatId) {
					saveHolder.chats.remove(c);
					// Leaving the loop right after remove keeps the for-each iterator from running
					// on a changed list, which would throw ConcurrentModificationException.
					break;
				}
			}
			save();
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static boolean deleteCall(int callId) {
		init();
		try {
			for (Call c : saveHolder.calls) {
				if (c.id == callId) {
					saveHolder.calls.remove(c);
					break;
				}
			}
			save();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Linear search by id; returns null when nothing matches.
	 */
	public static Chat getChat(int chatId) {
		init();
		for (Chat c : saveHolder.chats) {
			if (c.id == chatId) return c;
		}
		return null;
	}
	
	public static Call getCall(int callId) {
		init();
		for (Call c : saveHolder.calls) {
			if (c.id == callId) return c;
		}
		return null;
	}
	
	public static void createMessage(int chatId, ChatMessage msg) {
		init();
		Chat chat = getChat(chatId);
		// An unknown chat id is ignored without saving.
		if (chat == null) return;
		Message m = new Message();
		m.id = chat.messageIdCounter;
		chat.messageIdCounter++;
		m.chatMessage = msg;
		chat.messages.add(m);
		save();
	}
	
	/**
	 * Writes nothing if the state was never loaded; otherwise the file is fully replaced, and an
	 * IOException is only printed.
	 */
	public static void save() {
		if (saveHolder != null) {
			try {
				FileOutputStream fos = new FileOutputStream(saveFile);
				fos.write(conf.asByteArray(saveHolder));
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only sets the path; reading waits until the first init.
	 */
	public static void create(File filesDir) {
		saveFile = new File(filesDir, "savestate");
	}
	
	private static void init() {
		if (saveHolder == null) {
			// A missing file means a first run. A file that can't be read or isn't a SaveHolder is
			// moved aside to "savestate.unreadable" and the state starts empty, so the next save
			// doesn't overwrite it.
			if (!saveFile.exists()) {
				saveHolder = new SaveHolder();
			} else {
				try {
					byte[] barr = new byte[(int) saveFile.length()];
					FileInputStream fis = new FileInputStream(saveFile);
					fis.read(barr);
					fis.close();
					saveHolder = (SaveHolder) conf.asObject(barr);
				} catch (Exception e) {
					e.printStackTrace();
					saveFile.renameTo(new File(saveFile.getPath() + ".unreadable"));
					saveHolder = new SaveHolder();
				}
			}
		}
	}
	
	/**
	 * Root object written to the file; both counters start at 0, so the first chat and call get id
	 * 0.
	 */
	private static class SaveHolder implements Serializable {
		public ArrayList<Chat> chats;
		public ArrayList<Call> calls;
		public int chatIdCounter;
		public int callIdCounter;
		
		public SaveHolder() {
			chats = new ArrayList<>();
			calls = new ArrayList<>();
		}
	}
	
	/**
	 * Each chat numbers its messages from its own counter, starting at 0.
	 */
	public static class Chat implements Serializable {
		public ArrayList<Message> messages = new ArrayList<>();
		public ContactData data;
		public int messageIdCounter;
		public int id;
		
		public Chat(int id, ContactData data) {
			this.id = id;
			this.data = data;
		}
	}
	
	public static class Message implements Serializable {
		public int id;
		public ChatMessage chatMessage;
	}
	
	/**
	 * createCall fixes the contact, type and a current-millisecond timestamp when the record is
	 * made.
	 */
	public static class Call implements Serializable {
		public int id;
		public ArrayList<CallRecord> callRecord = new ArrayList<>();
		public int callIdCounter;
		public ContactData data;
		public long callTime;
		public String callType;
		
		public Call(int id, ContactData data, long callTime, String callType) {
			this.id = id;
			this.data = data;
			this.callTime = callTime;
			this.callType = callType;
		}
	}
	
	
}
