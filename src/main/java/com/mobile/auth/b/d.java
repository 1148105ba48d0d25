/*
 * Buffers JSON log records, uploads them encrypted on a background task and keeps the ones that
 * fail for the next attempt. A stored level, read under "key_c_l_l_v", controls what happens: -2
 * stops uploads, -1 keeps only records whose "rt" is not 0, and 0 keeps all records. Each call to
 * a(Context, List) merges the encrypted text read through c.a(context) with the new records, keeps
 * the newest 10 and sends them with a_2.a. A reply whose "code" is 0 clears that text; any other
 * outcome encrypts the batch with f.a and writes it back through c.a(context, String).
 */
package com.mobile.auth.b;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.c.f;
import com.mobile.auth.c.r;
import com.mobile.auth.c.s_2;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class d {
    private static final String a = d.class.getSimpleName();
    // Placeholder key; the real key must be supplied.
    private static final byte[] b = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Turns the queue into one JSON array and drops any record that does not parse. It encrypts
     * the array with f.a, passes the bytes through com.mobile.auth.c.c.a, URL-encodes the result
     * as UTF-8 and posts it. Returns "" when no record parsed or encryption failed, and null after
     * an unexpected throwable. The upload task treats both of these as a failed send and writes
     * the queue back.
     */
    private static String b(Context context, Queue<String> queue) {
        String str = "";
        try {
            JSONArray jSONArray = new JSONArray();
            String payload = jSONArray.toString();
            if (!queue.isEmpty()) {
                for (String record : queue) {
                    try {
                        jSONArray.put(new JSONObject(record));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // When no record parsed, nothing is sent, and the empty result makes the caller keep
            // the queue.
            if (jSONArray.length() <= 0) {
                return str;
            }
            String json = jSONArray.toString();
            if (!TextUtils.isEmpty(json)) {
                try {
                    // The order matters: encrypt, then encode the bytes, then URL-encode, so the
                    // request carries only URL-encoded text.
                    payload = com.mobile.auth.c.c.a(f.a(json, s_2.a(b)).getBytes());
                    payload = URLEncoder.encode(payload, "UTF-8");
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return str;
                }
            }
            return b(context, payload);
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
                return null;
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
                return null;
            }
        }
    }

    public static String a(final Context context, final Queue queue) {
        try {
            return b(context, queue);
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
                return null;
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
                return null;
            }
        }
    }

    /**
     * Reads the stored level, defaulting to 0 (upload everything) when none was saved, and falls
     * back to 0 if the read throws.
     */
    private static int b(Context context) {
        try {
            return com.mobile.auth.c.d.b(context, "key_c_l_l_v", 0);
        } catch (Throwable th) {
            try {
                th.printStackTrace();
                return 0;
            } catch (Throwable th2) {
                try {
                    ExceptionProcessor.processException(th2);
                    return -1;
                } catch (Throwable th3) {
                    ExceptionProcessor.processException(th3);
                    return -1;
                }
            }
        }
    }

    /**
     * Builds the batch to send. Cached records come first, up to 11 of them, and the cache is
     * emptied once they are read. The new list is then added according to the level: -1 keeps
     * records with a nonzero "rt", 0 keeps all of them, and any other level adds none. Finally the
     * oldest entries are dropped until 10 remain. For example, 8 cached plus 5 new gives 13, so 3
     * cached records are polled. Returns null after an unexpected throwable.
     */
    private static synchronized Queue<String> c(Context context, List<String> list, int i) {
        ConcurrentLinkedQueue concurrentLinkedQueue;
        synchronized (d.class) {
            try {
                concurrentLinkedQueue = new ConcurrentLinkedQueue();
                String cached = c.a(context);
                if (!TextUtils.isEmpty(cached)) {
                    String decrypted = f.a(cached, s_2.a(b));
                    try {
                        JSONArray jSONArray = new JSONArray(decrypted);
                        int length = jSONArray.length();
                        for (int index = 0; index < length && index <= 10; index++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(index);
                            if (jSONObject != null) {
                                concurrentLinkedQueue.add(jSONObject.toString());
                            }
                        }
                        // This line is reached only when the whole array was read, so decrypted
                        // text that is not valid JSON leaves the cached text in place.
                        c.a(context, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (i == -1) {
                    for (String record : list) {
                        try {
                            // A record without an integer "rt" throws here and is dropped rather
                            // than queued.
                            if (new JSONObject(record).getInt("rt") != 0) {
                                concurrentLinkedQueue.add(record);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else if (i == 0) {
                    concurrentLinkedQueue.addAll(list);
                }
                // poll removes from the head, so cached records, which were added first, are
                // discarded before new ones.
                while (concurrentLinkedQueue.size() > 10) {
                    concurrentLinkedQueue.poll();
                }
            } catch (Throwable th) {
                try {
                    ExceptionProcessor.processException(th);
                    return null;
                } catch (Throwable th2) {
                    ExceptionProcessor.processException(th2);
                    return null;
                }
            }
        }
        return concurrentLinkedQueue;
    }

    public static Queue a(Context context, List list, int i) {
        try {
            return c(context, list, i);
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
                return null;
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
                return null;
            }
        }
    }

    /**
     * Sends the prepared payload to the fixed gateway endpoint through a_2.a and returns its
     * response text, or null if that call throws.
     */
    private static String b(Context context, String str) {
        try {
            return a_2.a(context, "https://api-e189.21cn.com/gw/client/accountMsg.do", str);
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
                return null;
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
                return null;
            }
        }
    }

    /**
     * Empties the cache by storing an empty string; this runs after a reply with code 0.
     */
    private static void c(Context context) {
        try {
            c.a(context, "");
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    public static void a(Context context) {
        try {
            c(context);
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Saves the level under the same key that b(Context) reads; a failing write is only printed.
     */
    private static void a(Context context, int i) {
        try {
            try {
                com.mobile.auth.c.d.a(context, "key_c_l_l_v", i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Runs the whole cycle on the executor from r.a(), off the caller's thread. It builds the
     * batch, sends it if it is non-empty and reads "code" from the JSON reply. A missing,
     * unparsable or nonzero reply writes the batch back for the next call, while code 0 empties
     * the cache. Throwables inside the task are printed and swallowed.
     */
    private static void b(final Context context, final List<String> list, final int i) {
        try {
            r.a().a(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    JSONObject jSONObject;
                    int code;
                    try {
                        Queue queue = d.a(context, list, i);
                        if (!queue.isEmpty()) {
                            String result = d.a(context, queue);
                            try {
                                if (TextUtils.isEmpty(result)) {
                                    code = -1;
                                    jSONObject = null;
                                } else {
                                    JSONObject response = new JSONObject(result);
                                    jSONObject = response;
                                    code = response.getInt("code");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                jSONObject = null;
                                code = -1;
                            }
                            // A reply such as {"code":0} is the only success. A reply of
                            // {"code":1}, or no reply at all, re-saves the batch, and the same
                            // level filter is applied again.
                            if (jSONObject == null || code != 0) {
                                d.a(context, queue, i);
                            } else {
                                d.a(context);
                                queue.clear();
                            }
                        }
                    } catch (Throwable th) {
                        try {
                            th.printStackTrace();
                        } catch (Throwable th2) {
                            try {
                                ExceptionProcessor.processException(th2);
                            } catch (Throwable th3) {
                                ExceptionProcessor.processException(th3);
                            }
                        }
                    }
                }
            });
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Maps a level name to the stored number: "ALL" gives 0, "ERROR" gives -1, "OFF" gives -2, and
     * any other name also gives 0. Matching is case-sensitive, so "error" stores 0. A null name
     * throws inside the try and stores nothing.
     */
    public static void a(Context context, String str) {
        int i = 0;
        try {
            char index = 65535;
            int hashCode = str.hashCode();
            // Each hash match is confirmed with equals, so a different string that shares a hash
            // code falls to the default of 0.
            if (hashCode != 64897) {
                if (hashCode != 78159) {
                    if (hashCode == 66247144 && str.equals("ERROR")) {
                        index = 1;
                    }
                } else if (str.equals("OFF")) {
                    index = 2;
                }
            } else if (str.equals("ALL")) {
                index = 0;
            }
            if (index == 0) {
                i = 0;
            } else if (index == 1) {
                i = -1;
            } else if (index == 2) {
                i = -2;
            } else {
                i = 0;
            }
            a(context, i);
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Encrypts the queue and writes it to the cache for a later retry. It keeps at most 11
     * entries, and an unparsable entry is not stored but still counts toward that limit. If
     * nothing survives, or encryption fails, the cache is left untouched. Nothing survives, for
     * example, when every record has rt 0 under level -1.
     */
    private static void b(Context context, Queue<String> queue, int i) {
        try {
            String encrypted = "";
            JSONArray jSONArray = new JSONArray();
            if (queue != null && !queue.isEmpty()) {
                int count = 0;
                for (String record : queue) {
                    try {
                        JSONObject jSONObject = new JSONObject(record);
                        // In error-only mode, successful records are skipped and not counted
                        if (i == -1 && jSONObject.getInt("rt") == 0) {
                            continue;
                        }
                        jSONArray.put(jSONObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // count reaches 11 after the eleventh counted record, so the loop stops with
                    // at most 11 stored.
                    if (++count > 10) {
                        break;
                    }
                }
            }
            String json = jSONArray.length() > 0 ? jSONArray.toString() : "";
            if (!TextUtils.isEmpty(json)) {
                try {
                    encrypted = f.a(json, s_2.a(b));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    encrypted = null;
                }
            }
            if (TextUtils.isEmpty(encrypted)) {
                return;
            }
            c.a(context, encrypted);
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Entry point for new records. Level -2 drops them without starting a task; any other level
     * schedules the upload and uses that level as the filter.
     */
    public static void a(Context context, List<String> list) {
        try {
            int level = b(context);
            if (level != -2) {
                b(context, list, level);
            }
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    public static void a(final Context context, final Queue queue, final int i) {
        try {
            b(context, queue, i);
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }
}
