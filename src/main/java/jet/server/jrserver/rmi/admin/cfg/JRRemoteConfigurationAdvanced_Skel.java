/*
 * Server-side Java RMI skeleton that unpacks remote calls for a configuration object and runs them
 * on the local implementation. Each call enters `dispatch`, which first turns the caller's
 * operation number or method hash into an index from 0 to 44. It then casts the target and picks
 * the matching case. A case reads any single argument, releases the input stream, calls one
 * getter, setter or `loadProperties`, and opens the result stream to write back any return value.
 * The static `operations` table lists the 45 signatures in the same order as the cases, and
 * `String` arguments are read through `readString`, which sets a deserialization filter first.
 */
package jet.server.jrserver.rmi.admin.cfg;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Implements the `java.rmi.server.Skeleton` contract: the RMI runtime calls `dispatch` once per
 * incoming call and may ask `getOperations` for the signature table. The class keeps no per-call
 * or per-instance state; the only fields are static and final, so one instance can serve
 * concurrent calls as far as this class is concerned.
 */
public final class JRRemoteConfigurationAdvanced_Skel implements Skeleton
{
    /**
     * Signatures of the 45 remote methods, indexed by operation number. Entry N describes the
     * method run by `case N` in `dispatch`, so the array order and the switch cases must change
     * together. Inserting an entry without shifting every later case would route callers to the
     * wrong method.
     */
    private static final Operation[] operations;
    /**
     * Hash of the whole remote interface. `dispatch` expects the same literal value from callers
     * that send a non-negative operation number, and rejects the call otherwise.
     */
    private static final long interfaceHash = 1209018969686871304L;
    
    /**
     * Reads one `String` argument from the call's input. When the stream is an `ObjectInputStream`
     * with no filter yet, it installs a filter before reading, so the read cannot build arbitrary
     * serializable classes. A filter that is already set is left in place and used as it is.
     */
    private static String readString(final ObjectInput in) throws IOException, ClassNotFoundException {
        // Only `ObjectInputStream` supports filters. Any other `ObjectInput` skips the filter
        // setup and goes straight to `readObject`.
        if (in instanceof ObjectInputStream) {
            final ObjectInputStream ois = (ObjectInputStream)in;
            // Checking for null keeps an existing filter, such as one set process-wide or by the
            // RMI runtime, instead of replacing it.
            if (ois.getObjectInputFilter() == null) {
                // The lambda answers every filter check. A check that names a class gets
                // `REJECTED`, which makes deserialization throw `InvalidClassException`, an
                // `IOException` that callers turn into `UnmarshalException`. A check with no class
                // (limits such as depth or reference count) gets `UNDECIDED`, so other limits
                // still apply.
                ois.setObjectInputFilter(info -> info.serialClass() == null ? ObjectInputFilter.Status.UNDECIDED : ObjectInputFilter.Status.REJECTED);
            }
        }
        // The cast assumes the sender wrote a `String` or null. A null reference casts without
        // error and reaches the setter as null. Any other object that the filter lets through
        // fails with `ClassCastException`, which is not caught by the `IOException` or
        // `ClassNotFoundException` handlers around this call.
        return (String)in.readObject();
    }
    
    /**
     * Handles one remote call. It resolves `opnum` from the hash when needed and casts `remote` to
     * the configuration interface. It then runs one case: read any argument, release input,
     * invoke, and write the result. Argument read failures become `UnmarshalException`, and result
     * write failures become `MarshalException`. Exceptions thrown by the invoked method itself are
     * not caught here and leave through the `throws Exception` clause for the RMI runtime to
     * handle.
     */
    public void dispatch(final Remote remote, final RemoteCall remoteCall, int opnum, final long hash) throws Exception {
        // A negative operation number means the call identifies the method by its hash
        resolveOpnum: {
            // Each hash below maps to exactly one index. For example, a call arriving with `opnum`
            // -1 and hash 6122190192401447422L leaves this block with `opnum` 0 and runs
            // `getAdminPort`. The hashes are compared one after another, so lookup cost grows with
            // the index.
            if (opnum < 0) {
                if (hash == 6122190192401447422L) {
                    opnum = 0;
                    break resolveOpnum;
                }
                if (hash == 8672030064372371484L) {
                    opnum = 1;
                    break resolveOpnum;
                }
                if (hash == 8704360665473023736L) {
                    opnum = 2;
                    break resolveOpnum;
                }
                if (hash == 435817302762011064L) {
                    opnum = 3;
                    break resolveOpnum;
                }
                if (hash == 2648582928063401783L) {
                    opnum = 4;
                    break resolveOpnum;
                }
                if (hash == 8823848424414191370L) {
                    opnum = 5;
                    break resolveOpnum;
                }
                if (hash == 7922261476445612970L) {
                    opnum = 6;
                    break resolveOpnum;
                }
                if (hash == 2785556224477106947L) {
                    opnum = 7;
                    break resolveOpnum;
                }
                if (hash == 8236370332455238195L) {
                    opnum = 8;
                    break resolveOpnum;
                }
                if (hash == -8646378869025922172L) {
                    opnum = 9;
                    break resolveOpnum;
                }
                if (hash == 2439363451872559322L) {
                    opnum = 10;
                    break resolveOpnum;
                }
                if (hash == 8591468210659393670L) {
                    opnum = 11;
                    break resolveOpnum;
                }
                if (hash == -683639063081256641L) {
                    opnum = 12;
                    break resolveOpnum;
                }
                if (hash == -1019023878614284239L) {
                    opnum = 13;
                    break resolveOpnum;
                }
                if (hash == -8023542427887013305L) {
                    opnum = 14;
                    break resolveOpnum;
                }
                if (hash == -6373340463188301052L) {
                    opnum = 15;
                    break resolveOpnum;
                }
                if (hash == 1069451525598906595L) {
                    opnum = 16;
                    break resolveOpnum;
                }
                if (hash == -3356744451743533772L) {
                    opnum = 17;
                    break resolveOpnum;
                }
                if (hash == -7073320302193771991L) {
                    opnum = 18;
                    break resolveOpnum;
                }
                if (hash == -5347849459650794293L) {
                    opnum = 19;
                    break resolveOpnum;
                }
                if (hash == 6671116553302654428L) {
                    opnum = 20;
                    break resolveOpnum;
                }
                if (hash == 1950960592752963540L) {
                    opnum = 21;
                    break resolveOpnum;
                }
                if (hash == 7887014759480703456L) {
                    opnum = 22;
                    break resolveOpnum;
                }
                if (hash == 1542205985072679817L) {
                    opnum = 23;
                    break resolveOpnum;
                }
                if (hash == -3274752890150502764L) {
                    opnum = 24;
                    break resolveOpnum;
                }
                if (hash == 243183324567548437L) {
                    opnum = 25;
                    break resolveOpnum;
                }
                if (hash == 6483761643712508035L) {
                    opnum = 26;
                    break resolveOpnum;
                }
                if (hash == -269469987075627558L) {
                    opnum = 27;
                    break resolveOpnum;
                }
                if (hash == 8220922420678190343L) {
                    opnum = 28;
                    break resolveOpnum;
                }
                if (hash == -2878738862713667502L) {
                    opnum = 29;
                    break resolveOpnum;
                }
                if (hash == -8012539039732093668L) {
                    opnum = 30;
                    break resolveOpnum;
                }
                if (hash == 2371593970384219385L) {
                    opnum = 31;
                    break resolveOpnum;
                }
                if (hash == 3010361990342143907L) {
                    opnum = 32;
                    break resolveOpnum;
                }
                if (hash == -7892342951851790483L) {
                    opnum = 33;
                    break resolveOpnum;
                }
                if (hash == -353574818723479582L) {
                    opnum = 34;
                    break resolveOpnum;
                }
                if (hash == 7664448613890027671L) {
                    opnum = 35;
                    break resolveOpnum;
                }
                if (hash == 560232269168465699L) {
                    opnum = 36;
                    break resolveOpnum;
                }
                if (hash == -1734533249774675361L) {
                    opnum = 37;
                    break resolveOpnum;
                }
                if (hash == 3290079013357798235L) {
                    opnum = 38;
                    break resolveOpnum;
                }
                if (hash == -7006118365609878432L) {
                    opnum = 39;
                    break resolveOpnum;
                }
                if (hash == 1624235876947685583L) {
                    opnum = 40;
                    break resolveOpnum;
                }
                if (hash == -6221789786688849221L) {
                    opnum = 41;
                    break resolveOpnum;
                }
                if (hash == -6670634491118642515L) {
                    opnum = 42;
                    break resolveOpnum;
                }
                if (hash == -2557826971505401794L) {
                    opnum = 43;
                    break resolveOpnum;
                }
                if (hash == 5291510583450838342L) {
                    opnum = 44;
                    break resolveOpnum;
                }
                // A negative `opnum` whose hash matches none of the 45 known values is refused
                // here, before the target is cast or any argument is read.
                throw new UnmarshalException("invalid method hash");
            }
            else if (hash != 1209018969686871304L) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
        }
        // Throws `ClassCastException` if the exported object does not implement
        // `JRRemoteConfigurationAdvanced`. Every case below calls through this reference.
        final JRRemoteConfigurationAdvanced jrRemoteConfigurationAdvanced = (JRRemoteConfigurationAdvanced)remote;
        // Cases 0 to 21 are getters with no arguments, case 22 is `loadProperties`, and cases 23
        // to 44 are setters taking one argument. The index order follows the `operations` table,
        // not any grouping by value type.
        switch (opnum) {
            case 0: {
                // Getters take no arguments, so the input is released immediately, before the
                // implementation runs.
                remoteCall.releaseInputStream();
                final int adminPort = jrRemoteConfigurationAdvanced.getAdminPort();
                try {
                    // `getResultStream(true)` marks a normal return. The primitive is then written
                    // with the `ObjectOutput` method matching its type, and the client stub must
                    // read it back with the same type.
                    remoteCall.getResultStream(true).writeInt(adminPort);
                    break;
                }
                catch (IOException ex) {
                    // Only failures while writing the reply land here. An exception from
                    // `getAdminPort` itself was thrown earlier and is not wrapped.
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 1: {
                remoteCall.releaseInputStream();
                // Boolean getters follow the same pattern as case 0 but write a single `boolean`
                // with `writeBoolean`.
                final boolean connectionKeepAlive = jrRemoteConfigurationAdvanced.getConnectionKeepAlive();
                try {
                    remoteCall.getResultStream(true).writeBoolean(connectionKeepAlive);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 2: {
                remoteCall.releaseInputStream();
                final boolean enablePublishTempToVersion = jrRemoteConfigurationAdvanced.getEnablePublishTempToVersion();
                try {
                    remoteCall.getResultStream(true).writeBoolean(enablePublishTempToVersion);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 3: {
                remoteCall.releaseInputStream();
                final boolean enableSecurityCheck = jrRemoteConfigurationAdvanced.getEnableSecurityCheck();
                try {
                    remoteCall.getResultStream(true).writeBoolean(enableSecurityCheck);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 4: {
                remoteCall.releaseInputStream();
                final String engineDefaultLanguage = jrRemoteConfigurationAdvanced.getEngineDefaultLanguage();
                try {
                    // `String` results go through `writeObject`, so a null value from
                    // `getEngineDefaultLanguage` is sent as a null reference instead of failing.
                    remoteCall.getResultStream(true).writeObject(engineDefaultLanguage);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 5: {
                remoteCall.releaseInputStream();
                final int enginePriority = jrRemoteConfigurationAdvanced.getEnginePriority();
                try {
                    remoteCall.getResultStream(true).writeInt(enginePriority);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 6: {
                remoteCall.releaseInputStream();
                final String linkedCatalog = jrRemoteConfigurationAdvanced.getLinkedCatalog();
                try {
                    remoteCall.getResultStream(true).writeObject(linkedCatalog);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 7: {
                remoteCall.releaseInputStream();
                final int maxCompletedRecordCount = jrRemoteConfigurationAdvanced.getMaxCompletedRecordCount();
                try {
                    remoteCall.getResultStream(true).writeInt(maxCompletedRecordCount);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 8: {
                remoteCall.releaseInputStream();
                final int permissionAlgorithmType = jrRemoteConfigurationAdvanced.getPermissionAlgorithmType();
                try {
                    remoteCall.getResultStream(true).writeInt(permissionAlgorithmType);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 9: {
                remoteCall.releaseInputStream();
                final long reportResultLife = jrRemoteConfigurationAdvanced.getReportResultLife();
                try {
                    // `getReportResultLife` is the only getter returning `long`, so this case uses
                    // `writeLong`. The reverse operation is case 40.
                    remoteCall.getResultStream(true).writeLong(reportResultLife);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 10: {
                remoteCall.releaseInputStream();
                final boolean scheduleShouldRun = jrRemoteConfigurationAdvanced.getScheduleShouldRun();
                try {
                    remoteCall.getResultStream(true).writeBoolean(scheduleShouldRun);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 11: {
                remoteCall.releaseInputStream();
                final int taskDurationCheckPeriod = jrRemoteConfigurationAdvanced.getTaskDurationCheckPeriod();
                try {
                    remoteCall.getResultStream(true).writeInt(taskDurationCheckPeriod);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 12: {
                remoteCall.releaseInputStream();
                final int userSessionTimeout = jrRemoteConfigurationAdvanced.getUserSessionTimeout();
                try {
                    remoteCall.getResultStream(true).writeInt(userSessionTimeout);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 13: {
                remoteCall.releaseInputStream();
                final int viewReportTimeout = jrRemoteConfigurationAdvanced.getViewReportTimeout();
                try {
                    remoteCall.getResultStream(true).writeInt(viewReportTimeout);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 14: {
                remoteCall.releaseInputStream();
                // The getters for cases 14 to 16 use the names as spelled here (`Dispaly`). The
                // matching setters are the separate operations 25 to 27, each with its own hash
                // and table entry.
                final boolean enableDispalyGroupPermissionUI = jrRemoteConfigurationAdvanced.isEnableDispalyGroupPermissionUI();
                try {
                    remoteCall.getResultStream(true).writeBoolean(enableDispalyGroupPermissionUI);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 15: {
                remoteCall.releaseInputStream();
                final boolean enableDispalyRolePermissionUI = jrRemoteConfigurationAdvanced.isEnableDispalyRolePermissionUI();
                try {
                    remoteCall.getResultStream(true).writeBoolean(enableDispalyRolePermissionUI);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 16: {
                remoteCall.releaseInputStream();
                final boolean enableDispalyUserPermissionUI = jrRemoteConfigurationAdvanced.isEnableDispalyUserPermissionUI();
                try {
                    remoteCall.getResultStream(true).writeBoolean(enableDispalyUserPermissionUI);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 17: {
                remoteCall.releaseInputStream();
                final boolean enableDynamicResource = jrRemoteConfigurationAdvanced.isEnableDynamicResource();
                try {
                    remoteCall.getResultStream(true).writeBoolean(enableDynamicResource);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 18: {
                remoteCall.releaseInputStream();
                final boolean enableLinkedCatalog = jrRemoteConfigurationAdvanced.isEnableLinkedCatalog();
                try {
                    remoteCall.getResultStream(true).writeBoolean(enableLinkedCatalog);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 19: {
                remoteCall.releaseInputStream();
                final boolean enableMultipleLogin = jrRemoteConfigurationAdvanced.isEnableMultipleLogin();
                try {
                    remoteCall.getResultStream(true).writeBoolean(enableMultipleLogin);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 20: {
                remoteCall.releaseInputStream();
                final boolean enableRoleBasedAuthorization = jrRemoteConfigurationAdvanced.isEnableRoleBasedAuthorization();
                try {
                    remoteCall.getResultStream(true).writeBoolean(enableRoleBasedAuthorization);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 21: {
                remoteCall.releaseInputStream();
                final boolean enableTaskDuration = jrRemoteConfigurationAdvanced.isEnableTaskDuration();
                try {
                    remoteCall.getResultStream(true).writeBoolean(enableTaskDuration);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 22: {
                remoteCall.releaseInputStream();
                // Runs the reload before any reply is opened. If `loadProperties` throws, no
                // result stream is started, and the exception propagates out of `dispatch`.
                jrRemoteConfigurationAdvanced.loadProperties();
                try {
                    // Even a void method must open the result stream with `true`, so the caller
                    // sees a normal return with no value.
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 23: {
                int value;
                try {
                    // Argument cases read exactly one value in the order and type of the method
                    // signature. For example, `setAdminPort(int)` reads one `int` with `readInt`,
                    // and a short or broken stream throws `IOException`.
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readInt();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The implementation runs only after the argument is fully read and the input
                // released. A failed read never reaches the setter.
                jrRemoteConfigurationAdvanced.setAdminPort(value);
                try {
                    // No value is written for void setters. Opening the stream with `true` alone
                    // signals success.
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 24: {
                boolean value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    // Boolean setters from case 24 through case 34 and case 41 read their argument
                    // with `readBoolean`. The switch order does not match the getter order; for
                    // example, `setEnablePublishTempToVersion` is case 31, while its getter is
                    // case 2.
                    value = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setConnectionKeepAlive(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 25: {
                boolean value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // Uses `Display`, unlike the getter at case 14. Both are called exactly as named
                // by the interface.
                jrRemoteConfigurationAdvanced.setEnableDisplayGroupPermissionUI(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 26: {
                boolean value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setEnableDisplayRolePermissionUI(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 27: {
                boolean value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setEnableDisplayUserPermissionUI(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 28: {
                boolean value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setEnableDynamicResource(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 29: {
                boolean value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setEnableLinkedCatalog(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 30: {
                boolean value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setEnableMultipleLogin(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 31: {
                boolean value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setEnablePublishTempToVersion(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 32: {
                boolean value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setEnableRoleBasedAuthorization(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 33: {
                boolean value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setEnableSecurityCheck(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 34: {
                boolean value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setEnableTaskDuration(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 35: {
                String value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    // `String` arguments are the only ones read as objects, so they are the only
                    // ones passing through the filter in `readString`. Primitives are read
                    // directly and need no class resolution.
                    value = readString(in);
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The value may be null if the caller sent null, since `readString` passes null
                // through its cast unchanged.
                jrRemoteConfigurationAdvanced.setEngineDefaultLanguage(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 36: {
                int value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readInt();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setEnginePriority(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 37: {
                String value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = readString(in);
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The second `String` setter uses the same `readString` path as case 35. A null or
                // filtered value is handled the same way.
                jrRemoteConfigurationAdvanced.setLinkedCatalog(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 38: {
                int value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readInt();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setMaxCompletedRecordCount(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 39: {
                int value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readInt();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setPermissionAlgorithmType(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 40: {
                long value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    // The one `long` argument, read with `readLong` to match the eight bytes that
                    // `setReportResultLife(long)` expects. Reading it with `readInt` would leave
                    // bytes unread and shift any later data.
                    value = in.readLong();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setReportResultLife(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 41: {
                boolean value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The last boolean setter sits among the int setters because the table is ordered
                // by method name, not by type.
                jrRemoteConfigurationAdvanced.setScheduleShouldRun(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 42: {
                int value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readInt();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setTaskDurationCheckPeriod(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 43: {
                int value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readInt();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                jrRemoteConfigurationAdvanced.setUserSessionTimeout(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 44: {
                int value;
                try {
                    final ObjectInput in = remoteCall.getInputStream();
                    value = in.readInt();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The last valid index is 44, the final entry of the 45-element `operations`
                // table.
                jrRemoteConfigurationAdvanced.setViewReportTimeout(value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // This is reached only by a non-negative `opnum` above 44 that arrived with a matching
            // interface hash, because hash lookups only ever produce 0 to 44.
            default: {
                throw new UnmarshalException("invalid method number");
            }
        }
    }
    
    /**
     * Exposes the signature table to the RMI runtime.
     */
    public Operation[] getOperations() {
        // Returns a fresh copy of the array, so storing into the returned array cannot reorder or
        // replace entries in the shared static table that `dispatch` depends on.
        return operations.clone();
    }
    
    static {
        // Each string is a return type, method name and parameter types, in the same order as the
        // `dispatch` cases: 22 getters, then `loadProperties`, then 22 setters. Adding a method
        // means inserting its signature here, adding its hash to the lookup block, and renumbering
        // every case after it.
        operations = new Operation[] { new Operation("int getAdminPort()"), new Operation("boolean getConnectionKeepAlive()"), new Operation("boolean getEnablePublishTempToVersion()"), new Operation("boolean getEnableSecurityCheck()"), new Operation("java.lang.String getEngineDefaultLanguage()"), new Operation("int getEnginePriority()"), new Operation("java.lang.String getLinkedCatalog()"), new Operation("int getMaxCompletedRecordCount()"), new Operation("int getPermissionAlgorithmType()"), new Operation("long getReportResultLife()"), new Operation("boolean getScheduleShouldRun()"), new Operation("int getTaskDurationCheckPeriod()"), new Operation("int getUserSessionTimeout()"), new Operation("int getViewReportTimeout()"), new Operation("boolean isEnableDispalyGroupPermissionUI()"), new Operation("boolean isEnableDispalyRolePermissionUI()"), new Operation("boolean isEnableDispalyUserPermissionUI()"), new Operation("boolean isEnableDynamicResource()"), new Operation("boolean isEnableLinkedCatalog()"), new Operation("boolean isEnableMultipleLogin()"), new Operation("boolean isEnableRoleBasedAuthorization()"), new Operation("boolean isEnableTaskDuration()"), new Operation("void loadProperties()"), new Operation("void setAdminPort(int)"), new Operation("void setConnectionKeepAlive(boolean)"), new Operation("void setEnableDisplayGroupPermissionUI(boolean)"), new Operation("void setEnableDisplayRolePermissionUI(boolean)"), new Operation("void setEnableDisplayUserPermissionUI(boolean)"), new Operation("void setEnableDynamicResource(boolean)"), new Operation("void setEnableLinkedCatalog(boolean)"), new Operation("void setEnableMultipleLogin(boolean)"), new Operation("void setEnablePublishTempToVersion(boolean)"), new Operation("void setEnableRoleBasedAuthorization(boolean)"), new Operation("void setEnableSecurityCheck(boolean)"), new Operation("void setEnableTaskDuration(boolean)"), new Operation("void setEngineDefaultLanguage(java.lang.String)"), new Operation("void setEnginePriority(int)"), new Operation("void setLinkedCatalog(java.lang.String)"), new Operation("void setMaxCompletedRecordCount(int)"), new Operation("void setPermissionAlgorithmType(int)"), new Operation("void setReportResultLife(long)"), new Operation("void setScheduleShouldRun(boolean)"), new Operation("void setTaskDurationCheckPeriod(int)"), new Operation("void setUserSessionTimeout(int)"), new Operation("void setViewReportTimeout(int)") };
    }
}
