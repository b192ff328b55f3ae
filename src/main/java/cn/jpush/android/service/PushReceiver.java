/*
 * Handles the SDK's internal broadcasts by matching the intent action against entries of the
 * static strings table and running one branch per action. The branches do the following: start the
 * push service, report notification open or remove events, reconnect, launch a package install,
 * dispatch incoming messages, show styled toasts or forward them to the app, and track
 * connectivity changes. The table is filled by the static initializer before onReceive can run, so
 * every lookup sees a complete array. The branches share state with other classes through
 * PushService flags, NetworkStatus.available, DownloadService and the static pendingMessage.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.ConnectionChecker;
import cn.jpush.android.api.MessageNotifier;
import cn.jpush.android.data.LocalPushMessage;
import cn.jpush.android.data.MessageDispatcher;
import cn.jpush.android.data.MessageEntry;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.CacheHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.NetworkHelper;
import cn.jpush.android.util.ReceiverHelper;
import cn.jpush.android.util.StringUtils2;

import java.io.File;

/**
 * 
 * 内部BroadcastReceiver，用来接收一堆广播处理内部逻辑
 *
 */
public class PushReceiver extends BroadcastReceiver
{
    /**
     * Message held for display once connectivity returns. The connectivity branch reads it on
     * every CONNECTED event, and this class never assigns or clears it.
     */
    public static PushMessage pendingMessage;
    
    /**
     * The branches are tested in a fixed order of if statements, and each one returns. An action
     * therefore runs at most one branch, and an action that matches none of them does nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent would fail at getAction, so it is dropped before any work is done.
        if (intent == null)
        {
            return;
        }
        
        String action = null;
        // Reading the action is wrapped so that a NullPointerException during the lookup or
        // logging ends the call quietly instead of crashing the receiver.
        try
        {
            action = intent.getAction();
            new StringBuilder(strings[13]).append(action).toString();
            Logger.debug();
            
        } catch (NullPointerException e)
        {
            Logger.debug();
            return;
        }
        
        // When this check fails, every action is ignored, connectivity changes included, so
        // nothing below runs for a context that does not pass it.
        if (!ConnectionChecker.check(context.getApplicationContext()))
        {
            return;
        }
        if (action == null)
        {
            return;
        }
        
        // This branch initialises the receiver helper and refreshes the cache before the service
        // start, so the service sees fresh state. Otherwise it only logs a warning.
        if (action.equals(strings[25]))
        {
            ReceiverHelper.init(context);
            
            CacheHelper.refresh(context);
           
            if (PushService.isEnabled())
            {
                // The 500 ms delay postpones the service start rather than starting it inside
                // onReceive.
                ServiceInterface.startServiceDelayed(context, 500);
            } else
            {
                Logger.warn();
            }

            return;
        }

        // The data URI with the strings[1] text removed serves both as the key into MessageStore
        // and as the input to UriParser.parseOpened.
        if (action.equals(strings[37]))
        {
            String data = intent.getDataString();
            data = data.replace(strings[1], "");

            String messageData = null;
            messageData = MessageStore.getMessage(context, data);
            
            // The open action is reported before the stored message is checked, so it is reported
            // even when no stored message exists.
            ServiceInterface.reportAction(context, UriParser.parseOpened(data));
            // Any exception while splitting or opening is logged at verbose level and swallowed,
            // and the branch still returns normally.
            try
            {
                if (!TextUtils.isEmpty(messageData))
                {
                    String[] params = messageData.split("");
                    if (params.length <= 0)
                        return;
                    
                    // The first field is the message id. Every later report in this branch uses
                    // it, starting with event 1002.
                    String messageId = params[0];

                    ServiceInterface.reportMessageEvent(messageId, 1002, context);

                    // Fields beyond the array length default to empty text, so a single-field
                    // record still reaches the notifier call.
                    String dcRequestUrl = params.length >= 2 ? params[1] : "";
                    String macAddr = "";

                    if (params.length >= 3)
                    {
                        macAddr = params[2];
                    }
                    
                    
                    Logger.verbose();

                    // The target is opened only when the second field differs from strings[19]. If
                    // NetworkHelper.openTarget returns false, event 1100 is reported for the same
                    // message id.
                    if (!dcRequestUrl.equals(strings[19]))
                    {
                        if (!NetworkHelper.openTarget(context, data, dcRequestUrl))
                        {
                            Logger.debug();
                            // 发送出错通知
                            ServiceInterface.reportMessageEvent(messageId, 1100, context);
                        }
                    }

                    // The notifier is keyed by the third field when it is non-empty. Otherwise it
                    // falls back to the message id.
                    MessageNotifier.open(context, StringUtils2.isEmpty(macAddr) ? messageId : macAddr);
                }

            } catch (Exception e)
            {
                e.getMessage();
                Logger.verbose();
            }
            
            return;
        }

        // This branch mirrors the opened branch: it strips the same prefix but only reports the
        // parsed removal, with no store lookup.
        if (action.equals(strings[18]))
        {
            String data = intent.getDataString();
            data = data.replace(strings[1], "");

            ServiceInterface.reportAction(context, UriParser.parseRemoved(data));
            return;
        }

        if (action.equals(strings[39]))
        {
            // A reconnect happens only when both PushService flags are true, so either flag being
            // false turns this action into a no-op.
            if (PushService.needsReconnect && PushService.isEnabled())
            {
                ServiceInterface.reconnect(context);
            }

            return;
        }

        // The extra under strings[12] carries the message whose file is installed. A missing extra
        // ends the branch with nothing done.
        if (action.equals(strings[33]))
        {
            PushMessage lpm = (PushMessage) intent.getSerializableExtra(strings[12]);
            if (lpm != null)
            {
                if (!lpm.isValid())
                {
                    // Message不合法，不予处理
                    return;
                }
                // Event 1015 is reported before the activity starts, so it is recorded even if
                // startActivity then throws.
                ServiceInterface.reportMessageEvent(lpm.messageId, 1015, context);

                LocalPushMessage lpms = (LocalPushMessage) lpm;
                Intent installApk = new Intent();
                // A receiver's context is not an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                installApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installApk.setAction(strings[30]);
                // The data URI is built from the message's file path and paired with the
                // strings[24] MIME type, so the activity resolved for that type handles the file.
                installApk.setDataAndType(Uri.fromFile(new File(lpms.filePath)), strings[24]);
                context.startActivity(installApk);
            }
            return;
        }

        if (action.startsWith(strings[36]))
        {
            // The type extra defaults to 0 when absent, which places an untyped intent under the
            // stricter checks below.
            int type = intent.getIntExtra(strings[22], 0);

            new StringBuilder(strings[7]).append(type).toString();
            Logger.debug();

            // Only type 0 is blocked when push is stopped or the network is unavailable. Any other
            // type goes straight on to message creation.
            if (0 == type)
            {
                if (ServiceInterface.isPushStopped(context))
                {
                    Logger.warn();
                    return;
                }

                if (!NetworkHelper.isNetworkAvailable(context))
                {
                    Logger.warn();
                    return;
                }
            }
            
            // Without the strings[14] id nothing is created, and the broadcast is not aborted, so
            // other receivers still get it.
            String tempDcMessageId = intent.getStringExtra(strings[14]);

            if (StringUtils2.isEmpty(tempDcMessageId))
                return;

            String msgId = intent.getStringExtra(strings[28]);
            
            // MessageDispatcher.create receives the id plus three more extras. A null result is
            // logged as an error and also leaves the broadcast unaborted.
            MessageEntry me = MessageDispatcher.create(context, tempDcMessageId,
                    intent.getStringExtra(strings[21]), msgId, intent.getStringExtra(strings[35]));

            if (me == null)
            {
                Logger.error();
                return;
            }

            // The entry is marked delivered before dispatch, so the dispatcher already sees it
            // flagged.
            if (me.deliverable)
            {
                me.delivered = true;
                MessageDispatcher.dispatch(context, me);
            }
            
            // Once an entry exists, the broadcast is aborted whether or not it was deliverable,
            // which keeps lower-priority receivers of an ordered broadcast from handling it too.
            this.abortBroadcast();
            return;
        }

        if (action.startsWith(strings[6]))
        {
            // The toast flag decides between showing a toast locally and forwarding the intent to
            // the app. The toast path returns without reporting or forwarding.
            boolean isToast = intent.getBooleanExtra(strings[0], false);

            if (isToast)
            {
                String toastMsg = intent.getStringExtra(strings[23]);
                // A colour extra of -1, which is also the default when the extra is missing,
                // selects a plain toast. Any other value selects the coloured, assembled text.
                int toastColor = intent.getIntExtra(strings[34], -1);
                
                if (toastColor == -1)
                {
                    String msg = intent.getStringExtra(strings[2]);
                    
                    Toast tToast = Toast.makeText(context, toastMsg, Toast.LENGTH_LONG);
                    // The text is restyled only when the toast view is a LinearLayout whose first
                    // child is a TextView. instanceof is also false for a null view, and in every
                    // such case the toast shows toastMsg unchanged.
                    View tToastView = tToast.getView();  
                    if (tToastView instanceof LinearLayout) {  
                        LinearLayout tLinearLayout = (LinearLayout) tToastView;  
                        View tTextViewObj = tLinearLayout.getChildAt(0);  
                        if (tTextViewObj instanceof TextView) {  
                            TextView tToastTextView = (TextView) tTextViewObj;  
                            // The strings[2] text replaces the toast text only when non-empty. The
                            // 13 size is applied in both cases.
                            if (!StringUtils2.isEmpty(msg)) {
                                tToastTextView.setText(msg);
                            }

                            tToastTextView.setTextSize(13);  
                        }  
                    }  
                    tToast.show();
                }
                else
                {
                    // With no message text there is nothing to colour, so no toast is shown.
                    if (StringUtils2.isEmpty(toastMsg))
                        return;
                    
                    // The defaults are kept for any colour value other than 1 or 2. Those two
                    // values swap in different replacement texts, and the second part is
                    // strings[10] in all three cases.
                    String firstToastPart = strings[4];
                    String firstPlaceToReplace = strings[5];
                    String secondToastPart = strings[10];
                    String secondPlaceToReplace = strings[42];
                    
                    switch (toastColor) {
                        case 1:
                            firstPlaceToReplace = strings[31];
                            secondToastPart = strings[10];
                            secondPlaceToReplace = strings[3];
                            break;
                        case 2:
                            firstPlaceToReplace = strings[38];
                            secondToastPart = strings[10];
                            secondPlaceToReplace = strings[9];
                            break;
                        default:
                            break;
                    }
                    
                    // The message is built in this order: prefix, toastMsg, first replacement,
                    // second part, second replacement, closing strings[29]. The span offsets below
                    // depend on this order.
                    StringBuilder buider = new StringBuilder(firstToastPart)
                        .append(toastMsg)
                        .append(firstPlaceToReplace)
                        .append(secondToastPart)
                        .append(secondPlaceToReplace)
                        .append(strings[29]);
                    SpannableStringBuilder style = new SpannableStringBuilder(buider);
                    
                    // 给消息本身和两段替换文字着色
                    int leftIndex00 = firstToastPart.length();
                    // First span: it covers toastMsg exactly. For example, with a 3-character
                    // prefix and a 4-character message it runs from 3 to 7, and 0xFF3197FF is an
                    // opaque ARGB colour.
                    int rightIndex00 = toastMsg.length() + leftIndex00;
                    
                    style.setSpan(new ForegroundColorSpan(0xFF3197FF), leftIndex00, rightIndex00, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    
                    // Second span: it skips the first two characters of the first replacement.
                    // Continuing the example with a 5-character replacement starting at 7, it runs
                    // from 9 to 12, which is also where that replacement ends.
                    int leftIndex01 = rightIndex00 + 2;
                    int rightIndex01 = firstPlaceToReplace.length() + leftIndex01 - 2;
                    
                    style.setSpan(new ForegroundColorSpan(0xFF3197FF), leftIndex01, rightIndex01, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    
                    // Third span: it starts after the second part. With a 2-character second part
                    // and a 4-character second replacement, it runs from 14 to 18.
                    int leftIndex02 = rightIndex01 + secondToastPart.length();
                    int rightIndex02 = secondPlaceToReplace.length() + leftIndex02;
                    
                    style.setSpan(new ForegroundColorSpan(0xFF3197FF), leftIndex02, rightIndex02, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    
                    // The same view checks as in the plain toast apply here, but the coloured text
                    // replaces the default one.
                    Toast tToast = Toast.makeText(context, toastMsg, Toast.LENGTH_LONG);
                    View tToastView = tToast.getView();  
                    if (tToastView instanceof LinearLayout) {  
                        LinearLayout tLinearLayout = (LinearLayout) tToastView;  
                        View tTextViewObj = tLinearLayout.getChildAt(0);  
                        if (tTextViewObj instanceof TextView) {  
                            TextView tToastTextView = (TextView) tTextViewObj;  
                            if (style != null) {
                                tToastTextView.setText(style);
                            }

                            tToastTextView.setTextSize(13);  
                        }  
                    }  
                    tToast.show();
                }

                return;
            }

            // An id under strings[15] triggers the display report before forwarding. A missing or
            // empty id skips only the report, and the forwarding below still happens.
            String showId = intent.getStringExtra(strings[15]);
            if (!StringUtils2.isEmpty(showId))
            {
                String showPath = intent.getStringExtra(strings[43]);
                new StringBuilder(strings[27]).append(showPath).toString();
                Logger.debug();
                // Event 1000 is reported for a null path too. It is skipped only when the path is
                // present and empty.
                if (!(showPath != null && "".equals(showPath)))
                {
                    ServiceInterface.reportMessageEvent(showId, 1000, context);
                }
            }

            // If no receiver for strings[40] is found, the intent is not forwarded. Instead the
            // problem is logged and onReceiverMissing is called.
            if (!NetworkHelper.hasReceiver(context, strings[40], true))
            {
                Logger.log(strings[45], strings[26]);
                NetworkHelper.onReceiverMissing(context);
                return;
            }
            Intent logAction = new Intent(strings[40]);
            // The forwarded intent copies every extra. Its category is the strings[41] key,
            // falling back to this package name when that key is empty.
            logAction.putExtras(intent.getExtras());
            String appKey = intent.getStringExtra(strings[41]);
            if (StringUtils2.isEmpty(appKey))
            {
                appKey = context.getPackageName();
            }
            logAction.addCategory(appKey);
            new StringBuilder(strings[32]).append(appKey).toString();
            Logger.warn();
            // The broadcast is limited to receivers holding the permission built from appKey and
            // strings[46].
            context.sendBroadcast(logAction, appKey + strings[46]);
            return;
        }

        // Unlike the other branches, this action is matched ignoring case.
        if (action.equalsIgnoreCase(strings[44]))
        {
            // Without NetworkInfo the state cannot be judged, so the change is ignored.
            NetworkInfo cni = (NetworkInfo) intent.getParcelableExtra(strings[20]);

            if (cni == null)
            {
                return;
            }

            new StringBuilder(strings[8]).append(cni.toString()).toString();
            Logger.debug();

            // 网络类型 2、3（MMS、SUPL）不处理
            if (2 == cni.getType() || 3 == cni.getType())
            {
                Logger.debug();
            } else
            {
                // The strings[11] flag forces the disconnected path whatever state the NetworkInfo
                // reports.
                if (intent.getBooleanExtra(strings[11], false))
                {
                    Logger.info();
                    NetworkStatus.available = false;
                    ServiceInterface.onNetworkDisconnected(context);
                } else
                {
                    // On connect, the service interface is told first, then the shared flag is
                    // set, then downloads and the service are resumed and the pending message is
                    // shown.
                    if (NetworkInfo.State.CONNECTED == cni.getState())
                    {
                        ServiceInterface.onNetworkConnected(context);
                        Logger.info();
                        NetworkStatus.available = true;
                        //在网络连接有效的时候启动Download Service
                        if (DownloadService.hasPendingTasks())
                        {
                            // Downloads resume only when the download service reports tasks
                            // waiting, so connecting with an empty queue starts nothing.
                            DownloadService.resume(context);
                        }
                        
                        if (PushService.restartOnConnect) {
                            // After a 3000 ms delay the service is started again, but only when
                            // PushService asks for a restart on connect.
                            ServiceInterface.startServiceDelayed(context, 3000);
                        }
                        
                        if (null != PushReceiver.pendingMessage) {
                            // The message is shown on every connect while the field is non-null,
                            // because this branch does not clear it.
                            MessageNotifier.show(context, PushReceiver.pendingMessage);
                        }
                    } else if (NetworkInfo.State.DISCONNECTED == cni.getState())
                    {
                        Logger.info();
                        NetworkStatus.available = false;
                        ServiceInterface.onNetworkDisconnected(context);
                    } else
                    {
                        // States other than CONNECTED and DISCONNECTED are only logged.
                        // NetworkStatus.available keeps its previous value.
                        new StringBuilder(strings[17]).append(cni.getState()).append(strings[16]).toString();
                        Logger.info();
                    }
                }
            }
        }
    }

    /**
     * The 47-entry table holds every action, extra key and text fragment that onReceive compares
     * or builds. It is assigned only after all 47 slots are filled.
     */
    private static final String[] strings;

    // 解码字符串表
    static {
        // Each pass of the outer loop turns one entry into a char array and transforms every
        // character in place. It then stores the interned result in table[slot] and advances the
        // state that picks the next slot.
        String[] table = new String[47];
        String tempStr = "";
        int _stringNum = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = tempStr.toCharArray();
            int len = chars.length;
            int i;
            boolean notDone;
            // For entries longer than one character, the loop starts with the transform step off.
            // The len <= i check then fails and switches it on, so character 0 is still processed
            // first.
            if (len <= 1) {
                i = 0;
                notDone = true;
            } else {
                i = 0;
                notDone = false;
            }
            while (true) {
                if (notDone) {
                    int constant = i;
                    while (true) {
                        char ch = chars[i];
                        int key;
                        // The key cycles through five values by position modulo 5. For example,
                        // position 7 gives 7 % 5 = 2 and so key 77, and position 10 wraps back to
                        // key 61.
                        switch (constant % 5) {
                            case 0:
                                key = 61;
                                break;
                            case 1:
                                key = 96;
                                break;
                            case 2:
                                key = 77;
                                break;
                            case 3:
                                key = 29;
                                break;
                            default:
                                key = 14;
                                break;
                        }
                        chars[i] = (char) (ch ^ key);
                        constant++;
                        // Only one character is transformed per step. The outer inner loop then
                        // advances i and comes back, so each character is visited once.
                        if (len != 0) {
                            break;
                        }
                        i = len;
                    }
                    i = constant;
                    notDone = false;
                    continue;
                }
                // The transformed characters are stored only when i has passed the last index.
                if (len <= i) {
                    String tempStr2 = new String(chars).intern();
                    // The state starts at -1, so the default case fills slot 0 first. Each case k
                    // then fills slot k + 1, up to case 45, which fills slot 46.
                    switch (_stringNum) {
                        case 0: table[slot] = tempStr2; slot = 2; tempStr = ""; _stringNum = 1; break;
                        case 1: table[slot] = tempStr2; slot = 3; tempStr = ""; _stringNum = 2; break;
                        case 2: table[slot] = tempStr2; slot = 4; tempStr = ""; _stringNum = 3; break;
                        case 3: table[slot] = tempStr2; slot = 5; tempStr = ""; _stringNum = 4; break;
                        case 4: table[slot] = tempStr2; slot = 6; tempStr = ""; _stringNum = 5; break;
                        case 5: table[slot] = tempStr2; slot = 7; tempStr = ""; _stringNum = 6; break;
                        case 6: table[slot] = tempStr2; slot = 8; tempStr = ""; _stringNum = 7; break;
                        case 7: table[slot] = tempStr2; slot = 9; tempStr = ""; _stringNum = 8; break;
                        case 8: table[slot] = tempStr2; slot = 10; tempStr = ""; _stringNum = 9; break;
                        case 9: table[slot] = tempStr2; slot = 11; tempStr = ""; _stringNum = 10; break;
                        case 10: table[slot] = tempStr2; slot = 12; tempStr = ""; _stringNum = 11; break;
                        case 11: table[slot] = tempStr2; slot = 13; tempStr = ""; _stringNum = 12; break;
                        case 12: table[slot] = tempStr2; slot = 14; tempStr = ""; _stringNum = 13; break;
                        case 13: table[slot] = tempStr2; slot = 15; tempStr = ""; _stringNum = 14; break;
                        case 14: table[slot] = tempStr2; slot = 16; tempStr = ""; _stringNum = 15; break;
                        case 15: table[slot] = tempStr2; slot = 17; tempStr = ""; _stringNum = 16; break;
                        case 16: table[slot] = tempStr2; slot = 18; tempStr = ""; _stringNum = 17; break;
                        case 17: table[slot] = tempStr2; slot = 19; tempStr = ""; _stringNum = 18; break;
                        case 18: table[slot] = tempStr2; slot = 20; tempStr = ""; _stringNum = 19; break;
                        case 19: table[slot] = tempStr2; slot = 21; tempStr = ""; _stringNum = 20; break;
                        case 20: table[slot] = tempStr2; slot = 22; tempStr = ""; _stringNum = 21; break;
                        case 21: table[slot] = tempStr2; slot = 23; tempStr = ""; _stringNum = 22; break;
                        case 22: table[slot] = tempStr2; slot = 24; tempStr = ""; _stringNum = 23; break;
                        case 23: table[slot] = tempStr2; slot = 25; tempStr = ""; _stringNum = 24; break;
                        case 24: table[slot] = tempStr2; slot = 26; tempStr = ""; _stringNum = 25; break;
                        case 25: table[slot] = tempStr2; slot = 27; tempStr = ""; _stringNum = 26; break;
                        case 26: table[slot] = tempStr2; slot = 28; tempStr = ""; _stringNum = 27; break;
                        case 27: table[slot] = tempStr2; slot = 29; tempStr = ""; _stringNum = 28; break;
                        case 28: table[slot] = tempStr2; slot = 30; tempStr = ""; _stringNum = 29; break;
                        case 29: table[slot] = tempStr2; slot = 31; tempStr = ""; _stringNum = 30; break;
                        case 30: table[slot] = tempStr2; slot = 32; tempStr = ""; _stringNum = 31; break;
                        case 31: table[slot] = tempStr2; slot = 33; tempStr = ""; _stringNum = 32; break;
                        case 32: table[slot] = tempStr2; slot = 34; tempStr = ""; _stringNum = 33; break;
                        case 33: table[slot] = tempStr2; slot = 35; tempStr = ""; _stringNum = 34; break;
                        case 34: table[slot] = tempStr2; slot = 36; tempStr = ""; _stringNum = 35; break;
                        case 35: table[slot] = tempStr2; slot = 37; tempStr = ""; _stringNum = 36; break;
                        case 36: table[slot] = tempStr2; slot = 38; tempStr = ""; _stringNum = 37; break;
                        case 37: table[slot] = tempStr2; slot = 39; tempStr = ""; _stringNum = 38; break;
                        case 38: table[slot] = tempStr2; slot = 40; tempStr = ""; _stringNum = 39; break;
                        case 39: table[slot] = tempStr2; slot = 41; tempStr = ""; _stringNum = 40; break;
                        case 40: table[slot] = tempStr2; slot = 42; tempStr = ""; _stringNum = 41; break;
                        case 41: table[slot] = tempStr2; slot = 43; tempStr = ""; _stringNum = 42; break;
                        case 42: table[slot] = tempStr2; slot = 44; tempStr = ""; _stringNum = 43; break;
                        case 43: table[slot] = tempStr2; slot = 45; tempStr = ""; _stringNum = 44; break;
                        case 44: table[slot] = tempStr2; slot = 46; tempStr = ""; _stringNum = 45; break;
                        case 45:
                            table[slot] = tempStr2;
                            // The field is assigned only after the last slot is filled, and break
                            // outer ends the initializer.
                            strings = table;
                            break outer;
                        default: table[slot] = tempStr2; tempStr = ""; slot = 1; _stringNum = 0; break;
                    }
                    break;
                }
                notDone = true;
            }
        }
    }
}
