/* Stand-in for the SDK's account server: accounts and their bindings, in memory (see Server). */
package standin;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Accounts {
    /** Errors of the account server. */
    public static final String NOT_FOUND = "110401";
    public static final String BOUND_ELSEWHERE = "110402";
    public static final String ALREADY_BOUND = "110403";
    public static final String BAD_TOKEN = "110404";
    public static final String NO_SESSION = "110405";
    public static final String WRONG_PASSWORD = "43201";

    public static final class Binding {
        public final String type;
        public final String key;
        public final String displayName;

        Binding(String type, String key, String displayName) {
            this.type = type;
            this.key = key;
            this.displayName = displayName;
        }
    }

    public static final class Account {
        public final String iggId;
        public final List<Binding> bindings = new ArrayList<>();

        Account(String iggId) {
            this.iggId = iggId;
        }
    }

    private Accounts() {
    }

    private static Map<String, Account> all() {
        return Server.state("accounts", LinkedHashMap::new);
    }

    public static synchronized Account create() {
        String iggId = String.valueOf(100000001L + all().size());
        Account account = new Account(iggId);
        all().put(iggId, account);
        return account;
    }

    public static synchronized Account get(String iggId) {
        return all().get(iggId);
    }

    /** The account that holds a binding of this type and key, or null. */
    public static synchronized Account boundTo(String type, String key) {
        for (Account account : all().values()) {
            for (Binding b : account.bindings) {
                if (b.type.equals(type) && b.key.equals(key)) {
                    return account;
                }
            }
        }
        return null;
    }

    /** Binds type and key to account, taking the binding away from any account that held it. */
    public static synchronized void bind(Account account, String type, String key, String displayName) {
        for (Account other : all().values()) {
            other.bindings.removeIf(b -> b.type.equals(type) && b.key.equals(key));
        }
        account.bindings.add(new Binding(type, key, displayName));
    }

    public static Binding binding(Account account, String type) {
        for (Binding b : account.bindings) {
            if (b.type.equals(type)) {
                return b;
            }
        }
        return null;
    }

    /** This device's guest key: its advertising id, else its install id. */
    public static String deviceKey() {
        IGGSDK.IGGDeviceIdInfo id = IGGSDK.sharedInstance().getDeviceRegisterId();
        return id.gaid != null ? id.gaid : id.uuid;
    }

    /** A new account bound to this device; an account that had the device loses it. */
    public static Account createDeviceAccount() {
        Account account = create();
        bind(account, IGGLoginType.getLoginTypeValue(IGGLoginType.GUEST), deviceKey(), "");
        return account;
    }

    /** The {user id, name} a sign-in service issued the profile's token for, or null. */
    public static String[] owner(IGGThirdPartyAuthorizationProfile profile) {
        return Server.tokens(profile.getPlatform()).get(profile.getToken());
    }

    public static IGGLoginType loginType(String platform) {
        for (IGGLoginType type : IGGLoginType.values()) {
            if (IGGLoginType.getLoginTypeValue(type).equals(platform)) {
                return type;
            }
        }
        return null;
    }

    public static Account deviceAccount() {
        return boundTo(IGGLoginType.getLoginTypeValue(IGGLoginType.GUEST), deviceKey());
    }

    /** Whether the account is bound to more than a device. */
    public static boolean hasBind(Account account) {
        for (Binding b : account.bindings) {
            if (!b.type.equals(IGGLoginType.getLoginTypeValue(IGGLoginType.GUEST))) {
                return true;
            }
        }
        return false;
    }

    /** Starts a new session for account and makes it the current one. */
    public static IGGSession login(Account account, IGGLoginType type, Map<String, String> extra) {
        IGGSession session = new IGGSession(account.iggId, type, UUID.randomUUID().toString().replace("-", ""),
                hasBind(account), extra);
        IGGSession.currentSession = session;
        return session;
    }
}
