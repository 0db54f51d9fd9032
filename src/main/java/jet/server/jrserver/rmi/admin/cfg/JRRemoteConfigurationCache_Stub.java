/*
 * Client-side proxy that turns each RemoteConfigurationCache call into a Java RMI request sent
 * through the RemoteRef held by RemoteStub. The static initializer first checks whether RemoteRef
 * offers invoke(Remote, Method, Object[], long), then resolves one reflective Method per interface
 * method; when all of that succeeds, every call goes through that single invoke with boxed
 * arguments and a per-method long hash. If a NoSuchMethodException arises anywhere in that setup,
 * useNewInvoke stays false and each call instead opens a RemoteCall by its index in the operations
 * table plus interfaceHash, writes its arguments in declared order, invokes, reads any return
 * value and calls done. Both paths share the same exception handling: runtime and remote
 * exceptions pass through, and other checked exceptions become UnexpectedException.
 */
package jet.server.jrserver.rmi.admin.cfg;

import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

import jet.server.api.rmi.admin.cfg.RemoteConfigurationCache;

/**
 * Callers hold this final type as RemoteConfigurationCache, and each method only forwards to the
 * remote object. It keeps no per-instance state other than the ref inherited from RemoteStub.
 * Because it extends RemoteStub, instances are serializable and can themselves be passed across
 * the wire with their ref.
 */
public final class JRRemoteConfigurationCache_Stub
    extends RemoteStub
    implements RemoteConfigurationCache, Remote {
  /**
   * Operation table for the legacy protocol. The position of each entry is the operation number a
   * method passes to newCall, so appendImage is 0 and unlockCachedImage is 50, across 51 entries.
   * Entries are in method-name order, with each String-plus-Vector overload ahead of its
   * Vector-only twin. Inserting, removing or reordering an entry shifts every later number, so
   * each method body's index and the receiving side's numbering would have to move with it.
   */
  private static final Operation[] operations = {
      new Operation("void appendImage(java.lang.String, java.lang.String, java.lang.String)"),
      new Operation("long getAnImageSize(java.lang.String, java.lang.String, java.lang.String)"),
      new Operation("java.util.Vector getCachedCatalogs()"),
      new Operation("java.util.Vector getCachedImages()"),
      new Operation("java.util.Vector getCachedReports()"),
      new Operation("java.util.Vector getCachedReportsWithStyles()"),
      new Operation("boolean getDisplayImageDetail()"),
      new Operation("boolean getEnableCacheCatelog()"),
      new Operation("boolean getEnableCacheImage()"),
      new Operation("boolean getEnableCacheReport()"),
      new Operation("int getEngineSortBufferSize()"),
      new Operation("java.lang.String getImageBelongedCatalog(java.lang.String)"),
      new Operation("int getMaxCacheCatalogSize()"),
      new Operation("int getMaxCacheImageSize()"),
      new Operation("int getMaxCacheReportSize()"),
      new Operation("int getSecurityGroupCacheSize()"),
      new Operation("int getSecurityProectionCacheSize()"),
      new Operation("int getSecurityRoleCacheSize()"),
      new Operation("int getSecurityUserCacheSize()"),
      new Operation("long getUsedImageCacheSize()"),
      new Operation("boolean isCacheAllImages()"),
      new Operation("boolean isLockedImage(java.lang.String, java.lang.String, java.lang.String)"),
      new Operation("void loadProperties()"),
      new Operation("boolean lockCachedImage(java.lang.String, java.lang.String, java.lang.String)"),
      new Operation("void removeAllImages()"),
      new Operation("void removeImage(java.lang.String, java.lang.String, java.lang.String)"),
      new Operation("void saveProperties()"),
      new Operation("void setCacheAllImages(boolean)"),
      new Operation("boolean setCachedCatalogs(java.lang.String, java.util.Vector)"),
      new Operation("boolean setCachedCatalogs(java.util.Vector)"),
      new Operation("boolean setCachedReports(java.util.Vector)"),
      new Operation("boolean setCachedReportsWithStyles(java.lang.String, java.util.Vector)"),
      new Operation("boolean setCachedReportsWithStyles(java.util.Vector)"),
      new Operation("void setDisplayImageDetail(boolean)"),
      new Operation("void setEnableCacheCatelog(boolean)"),
      new Operation("void setEnableCacheImage(boolean)"),
      new Operation("void setEnableCacheReport(boolean)"),
      new Operation("void setEngineSortBufferSize(int)"),
      new Operation("void setMaxCacheCatalogSize(int)"),
      new Operation("void setMaxCacheImageSize(int)"),
      new Operation("void setMaxCacheReportSize(int)"),
      new Operation("void setSecurityGroupCacheSize(int)"),
      new Operation("void setSecurityProtectionCacheSize(int)"),
      new Operation("void setSecurityRoleCacheSize(int)"),
      new Operation("void setSecurityUserCacheSize(int)"),
      new Operation("void unloadCatalogs(java.lang.String, java.util.Vector)"),
      new Operation("void unloadCatalogs(java.util.Vector)"),
      new Operation("void unloadReports(java.util.Vector)"),
      new Operation("void unloadReportsWithStyles(java.lang.String, java.util.Vector)"),
      new Operation("void unloadReportsWithStyles(java.util.Vector)"),
      new Operation(
          "boolean unlockCachedImage(java.lang.String, java.lang.String, java.lang.String)")
  };

  /**
   * Sent with every legacy-protocol call alongside the operation number, so the receiving side can
   * check that both ends were built against the same interface. It is not used on the useNewInvoke
   * path, where each method supplies its own long hash instead.
   */
  private static final long interfaceHash = -5166091823903729655L;

  /**
   * Fixed serialization version for stub instances, which are serializable through RemoteStub.
   * Changing it makes stubs written with the current value fail to deserialize against this class.
   */
  private static final long serialVersionUID = 2;

  /**
   * Chooses between the two call paths for the life of the class. The static block sets it to true
   * right after the invoke probe succeeds, and sets it back to false if any NoSuchMethodException
   * is thrown during setup.
   */
  private static boolean useNewInvoke;
  /**
   * Reflective handles for the interface methods, one per method, filled once in the static
   * initializer and passed to ref.invoke on the useNewInvoke path. On the legacy path some may
   * still be null, but that path never reads them.
   */
  private static Method appendImageMethod;
  private static Method getAnImageSizeMethod;
  private static Method getCachedCatalogsMethod;
  private static Method getCachedImagesMethod;
  private static Method getCachedReportsMethod;
  private static Method getCachedReportsWithStylesMethod;
  private static Method getDisplayImageDetailMethod;
  private static Method getEnableCacheCatelogMethod;
  private static Method getEnableCacheImageMethod;
  private static Method getEnableCacheReportMethod;
  private static Method getEngineSortBufferSizeMethod;
  private static Method getImageBelongedCatalogMethod;
  private static Method getMaxCacheCatalogSizeMethod;
  private static Method getMaxCacheImageSizeMethod;
  private static Method getMaxCacheReportSizeMethod;
  private static Method getSecurityGroupCacheSizeMethod;
  private static Method getSecurityProectionCacheSizeMethod;
  private static Method getSecurityRoleCacheSizeMethod;
  private static Method getSecurityUserCacheSizeMethod;
  private static Method getUsedImageCacheSizeMethod;
  private static Method isCacheAllImagesMethod;
  private static Method isLockedImageMethod;
  private static Method loadPropertiesMethod;
  private static Method lockCachedImageMethod;
  private static Method removeAllImagesMethod;
  private static Method removeImageMethod;
  private static Method savePropertiesMethod;
  private static Method setCacheAllImagesMethod;
  /**
   * Fields ending in Named hold the overload that takes a String before the Vector, and the plain
   * twin holds the Vector-only overload. getMethod matched each by its parameter list, so swapping
   * a pair would send calls with the wrong argument count and fail on the remote end.
   */
  private static Method setCachedCatalogsNamedMethod;
  private static Method setCachedCatalogsMethod;
  private static Method setCachedReportsMethod;
  private static Method setCachedReportsWithStylesNamedMethod;
  private static Method setCachedReportsWithStylesMethod;
  private static Method setDisplayImageDetailMethod;
  private static Method setEnableCacheCatelogMethod;
  private static Method setEnableCacheImageMethod;
  private static Method setEnableCacheReportMethod;
  private static Method setEngineSortBufferSizeMethod;
  private static Method setMaxCacheCatalogSizeMethod;
  private static Method setMaxCacheImageSizeMethod;
  private static Method setMaxCacheReportSizeMethod;
  private static Method setSecurityGroupCacheSizeMethod;
  private static Method setSecurityProtectionCacheSizeMethod;
  private static Method setSecurityRoleCacheSizeMethod;
  private static Method setSecurityUserCacheSizeMethod;
  private static Method unloadCatalogsNamedMethod;
  private static Method unloadCatalogsMethod;
  private static Method unloadReportsMethod;
  private static Method unloadReportsWithStylesNamedMethod;
  private static Method unloadReportsWithStylesMethod;
  private static Method unlockCachedImageMethod;

  /**
   * Class objects loaded lazily and shared by the static initializer. Each use tests for null and,
   * only the first time, calls classForName and stores the result. String, for example, appears in
   * dozens of parameter arrays but is loaded once.
   */
  static Class remoteRefClass;
  static Class remoteClass;
  static Class methodClass;
  static Class objectArrayClass;
  static Class remoteConfigurationCacheClass;
  static Class stringClass;
  static Class vectorClass;

  static {
    // Check for the newer call form: this asks RemoteRef for invoke(Remote, Method, Object[],
    // long), where [Ljava.lang.Object; is the JVM's name for Object[]. The returned Method is
    // discarded, because only whether the lookup throws matters. If it throws
    // NoSuchMethodException, control jumps to the catch before useNewInvoke is set and before any
    // interface method is resolved.
    try {
      (remoteRefClass != null ? remoteRefClass
          : (remoteRefClass = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke",
          new Class[] {
              remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote")),
              (methodClass != null ? methodClass
                  : (methodClass = classForName("java.lang.reflect.Method"))),
              (objectArrayClass != null ? objectArrayClass
                  : (objectArrayClass = classForName("[Ljava.lang.Object;"))), long.class});
      // Set as soon as the check succeeds. A NoSuchMethodException from any of the interface
      // lookups that follow still reaches the catch below and turns it back to false, so partial
      // setup always ends on the legacy path.
      useNewInvoke = true;
      // Each lookup names the method and its exact parameter classes. Three String classes here
      // select appendImage(String, String, String). If the interface declared a different count or
      // type of parameters, getMethod would throw NoSuchMethodException and every call, not only
      // this one, would use the legacy path.
      appendImageMethod = (remoteConfigurationCacheClass != null ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("appendImage",
          new Class[] {
              stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
              stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
              stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
      // Same three-String parameter list as appendImage. getMethod ignores return types, so the
      // long result of getAnImageSize plays no part in the match.
      getAnImageSizeMethod = (remoteConfigurationCacheClass != null ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("getAnImageSize",
          new Class[] {
              stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
              stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String"))});
      // A method with no arguments is looked up with an empty Class array. The Method found here
      // is later passed to invoke together with a null argument array.
      getCachedCatalogsMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getCachedCatalogs", new Class[] {});
      getCachedImagesMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("getCachedImages",
          new Class[] {});
      getCachedReportsMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getCachedReports", new Class[] {});
      getCachedReportsWithStylesMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getCachedReportsWithStyles", new Class[] {});
      getDisplayImageDetailMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getDisplayImageDetail", new Class[] {});
      getEnableCacheCatelogMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getEnableCacheCatelog", new Class[] {});
      getEnableCacheImageMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("getEnableCacheImage",
          new Class[] {});
      getEnableCacheReportMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getEnableCacheReport", new Class[] {});
      getEngineSortBufferSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getEngineSortBufferSize", new Class[] {});
      // A single String parameter, matching getImageBelongedCatalog(String). This is the only
      // one-String signature in the interface lookups.
      getImageBelongedCatalogMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getImageBelongedCatalog", new Class[] {
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String"))});
      getMaxCacheCatalogSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getMaxCacheCatalogSize", new Class[] {});
      getMaxCacheImageSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getMaxCacheImageSize", new Class[] {});
      getMaxCacheReportSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getMaxCacheReportSize", new Class[] {});
      getSecurityGroupCacheSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getSecurityGroupCacheSize", new Class[] {});
      getSecurityProectionCacheSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getSecurityProectionCacheSize", new Class[] {});
      getSecurityRoleCacheSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getSecurityRoleCacheSize", new Class[] {});
      getSecurityUserCacheSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getSecurityUserCacheSize", new Class[] {});
      getUsedImageCacheSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "getUsedImageCacheSize", new Class[] {});
      isCacheAllImagesMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("isCacheAllImages",
          new Class[] {});
      // isLockedImage, lockCachedImage, removeImage and unlockCachedImage are all resolved with
      // the same three-String parameter list as appendImage.
      isLockedImageMethod = (remoteConfigurationCacheClass != null ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("isLockedImage",
          new Class[] {
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String")),
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String")),
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String"))});
      loadPropertiesMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("loadProperties",
          new Class[] {});
      lockCachedImageMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("lockCachedImage",
          new Class[] {
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String")),
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String")),
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String"))});
      removeAllImagesMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("removeAllImages",
          new Class[] {});
      removeImageMethod = (remoteConfigurationCacheClass != null ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("removeImage",
          new Class[] {
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String")),
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String")),
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String"))});
      savePropertiesMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("saveProperties",
          new Class[] {});
      // boolean.class is the primitive type, distinct from Boolean.class, so this matches
      // setCacheAllImages(boolean) and would not match a version taking a boxed Boolean.
      setCacheAllImagesMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("setCacheAllImages",
          new Class[] {boolean.class});
      // Two-parameter overload of setCachedCatalogs. Only the parameter array (String, Vector)
      // tells it apart from the Vector-only lookup in the next statement, and the result goes into
      // the Named field.
      setCachedCatalogsNamedMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setCachedCatalogs",
          new Class[] {
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String")),
              vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))});
      // The Vector-only overload of the same name; its Method goes into the plain
      // setCachedCatalogsMethod field.
      setCachedCatalogsMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setCachedCatalogs", new Class[] {
              vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))});
      setCachedReportsMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setCachedReports", new Class[] {
              vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))});
      setCachedReportsWithStylesNamedMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setCachedReportsWithStyles",
          new Class[] {
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String")),
              vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))});
      setCachedReportsWithStylesMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setCachedReportsWithStyles", new Class[] {
              vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))});
      setDisplayImageDetailMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setDisplayImageDetail", new Class[] {boolean.class});
      setEnableCacheCatelogMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setEnableCacheCatelog", new Class[] {boolean.class});
      setEnableCacheImageMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setEnableCacheImage", new Class[] {boolean.class});
      setEnableCacheReportMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setEnableCacheReport", new Class[] {boolean.class});
      // int.class selects the primitive-int signature. The cache-size setters after this one are
      // all resolved the same way.
      setEngineSortBufferSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setEngineSortBufferSize", new Class[] {int.class});
      setMaxCacheCatalogSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setMaxCacheCatalogSize", new Class[] {int.class});
      setMaxCacheImageSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setMaxCacheImageSize", new Class[] {int.class});
      setMaxCacheReportSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setMaxCacheReportSize", new Class[] {int.class});
      setSecurityGroupCacheSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setSecurityGroupCacheSize", new Class[] {int.class});
      setSecurityProtectionCacheSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setSecurityProtectionCacheSize", new Class[] {int.class});
      setSecurityRoleCacheSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setSecurityRoleCacheSize", new Class[] {int.class});
      setSecurityUserCacheSizeMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "setSecurityUserCacheSize", new Class[] {int.class});
      // The same pairing pattern as setCachedCatalogs: the String-plus-Vector form goes into the
      // Named field here, and the Vector-only form into the plain field next.
      unloadCatalogsNamedMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("unloadCatalogs",
          new Class[] {
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String")),
              vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))});
      unloadCatalogsMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("unloadCatalogs",
          new Class[] {
              vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))});
      unloadReportsMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod("unloadReports",
          new Class[] {
              vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))});
      unloadReportsWithStylesNamedMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "unloadReportsWithStyles",
          new Class[] {
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String")),
              vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))});
      unloadReportsWithStylesMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "unloadReportsWithStyles", new Class[] {
              vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))});
      // Last lookup. Reaching the end of the block without an exception leaves useNewInvoke true
      // and all 51 Method fields set.
      unlockCachedImageMethod = (remoteConfigurationCacheClass != null
          ? remoteConfigurationCacheClass
          : (remoteConfigurationCacheClass = classForName(
              "jet.server.api.rmi.admin.cfg.RemoteConfigurationCache"))).getMethod(
          "unlockCachedImage",
          new Class[] {
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String")),
              stringClass != null ? stringClass
                  : (stringClass = classForName("java.lang.String")),
              stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
    }
    catch (NoSuchMethodException e) {
      // Only NoSuchMethodException is handled here. A class that cannot be found surfaces from
      // classForName as NoClassDefFoundError, which this catch does not intercept, so class
      // initialization fails instead of falling back.
      useNewInvoke = false;
    }
  }

  /**
   * Builds a stub through RemoteStub's no-argument constructor, without supplying a RemoteRef.
   * Every method here routes through ref, so the stub can only make calls once a ref is in place.
   */
  public JRRemoteConfigurationCache_Stub() {
    super();
  }

  /**
   * Main constructor: the given RemoteRef becomes the inherited ref through which every method in
   * this class sends its call.
   */
  public JRRemoteConfigurationCache_Stub(RemoteRef ref) {
    super(ref);
  }

  /**
   * Void call with three String arguments, operation 0 on the legacy path. Nothing is read back,
   * so the caller sees either a normal return or an exception from marshalling or from the remote
   * invocation.
   */
  public void appendImage(String param1,
      String param2,
      String param3) throws RemoteException {
    try {
      if (useNewInvoke) {
        // The three Strings travel in an Object array in declared order, and the null-or-void
        // result of invoke is ignored. The long literal identifies this method to the receiving
        // side and must stay paired with appendImageMethod.
        ref.invoke(this, appendImageMethod, new Object[] {param1, param2, param3}, -6189158936931317608L);
      } else {
        // The legacy path starts a call for index 0 of the operations table, which must be the
        // appendImage entry, tagged with interfaceHash.
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
        try {
          // Arguments are written in declared order because the receiving side reads them back by
          // position. Swapping two writeObject calls would not fail; it would silently swap the
          // values.
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
          objectOutput.writeObject(param2);
          objectOutput.writeObject(param3);
        } catch (java.io.IOException e) {
          // Any IOException while writing becomes MarshalException. That is a RemoteException, so
          // it passes through the outer catches unchanged.
          throw new MarshalException("error marshalling arguments", e);
        }
        // Sends the request and waits for the reply. This void method has no return value to read,
        // so done follows straight after.
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      // Unchecked exceptions are rethrown unchanged. This catch comes first so that the broader
      // Exception case cannot wrap them.
      throw e;
    } catch (RemoteException e) {
      // RemoteException and its subclasses, including the MarshalException above, reach the caller
      // unchanged.
      throw e;
    } catch (Exception e) {
      // Anything else is a checked exception the interface method does not declare, since
      // RemoteRef.invoke is declared to throw Exception. Wrapping it in UnexpectedException,
      // itself a RemoteException, keeps within this method's throws clause.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Loads a class by name for the static initializer. The checked ClassNotFoundException becomes
   * NoClassDefFoundError, so the call can sit inside field-initializing expressions without its
   * own try block. The error keeps only the original message, not the exception object.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Returns a long for three String arguments, operation 1 on the legacy path. The two paths
   * decode the result differently: as a boxed Long from invoke, or as a raw long read from the
   * call stream.
   */
  public long getAnImageSize(String param1,
      String param2,
      String param3) throws RemoteException {
    try {
      if (useNewInvoke) {
        // invoke returns Object, so the primitive result arrives boxed, and the cast to Long
        // followed by longValue recovers it. A reply of another type would throw
        // ClassCastException, which the runtime catch passes through.
        return ((Long) ref.invoke(this, getAnImageSizeMethod, new Object[] {param1, param2, param3}, -4038718105525591302L)).longValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
          objectOutput.writeObject(param2);
          objectOutput.writeObject(param3);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        // All arguments must be written before invoke sends the call, and reading the return
        // starts only after invoke returns, so this order cannot change.
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          // readLong takes exactly eight bytes from the reply. Reading with a different primitive
          // method would take the wrong number of bytes and misread the value.
          return objectInput.readLong();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          // done sits in finally, so the call is released whether the read succeeds or throws
          // UnmarshalException.
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Call with no arguments that returns a Vector, operation 2 on the legacy path. The result is
   * whatever object the reply deserializes to, and null if the reply carries null, since casting
   * null succeeds.
   */
  public Vector getCachedCatalogs() throws RemoteException {
    try {
      if (useNewInvoke) {
        // A null argument array stands for no parameters on this path.
        return (Vector) ref.invoke(this, getCachedCatalogsMethod, null, 4119845879888120580L);
      } else {
        // With no arguments to marshal, the call is invoked right after newCall, and no
        // MarshalException can arise here.
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          // readObject deserializes the reply. A class of the returned object that cannot be
          // resolved locally raises ClassNotFoundException, handled just below.
          Object object = objectInput.readObject();
          // The cast throws ClassCastException if the reply is not a Vector. That unchecked
          // exception passes through the outer catch unchanged.
          return (Vector) object;
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
          // A class that cannot be resolved during deserialization is reported the same way as a
          // stream failure: as UnmarshalException carrying the cause.
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Same shape as getCachedCatalogs, but operation 3 with getCachedImagesMethod. Only the index
   * and the long hash differ, and both must stay tied to this method.
   */
  public Vector getCachedImages() throws RemoteException {
    try {
      if (useNewInvoke) {
        return (Vector) ref.invoke(this, getCachedImagesMethod, null, 7733380403513018023L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          Object object = objectInput.readObject();
          return (Vector) object;
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 4. The deserialized Vector is returned as is, or null if the reply is null.
   */
  public Vector getCachedReports() throws RemoteException {
    try {
      if (useNewInvoke) {
        return (Vector) ref.invoke(this, getCachedReportsMethod, null, -3194363803123984478L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          Object object = objectInput.readObject();
          return (Vector) object;
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 5, with no arguments. The raw Vector is cast without any check on its elements.
   */
  public Vector getCachedReportsWithStyles() throws RemoteException {
    try {
      if (useNewInvoke) {
        return (Vector) ref.invoke(this, getCachedReportsWithStylesMethod, null, -5194380645565263088L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          Object object = objectInput.readObject();
          return (Vector) object;
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Boolean getter, operation 6. On the legacy path the reply is a primitive read with
   * readBoolean, so, unlike the Vector getters, it needs no ClassNotFoundException handler.
   */
  public boolean getDisplayImageDetail() throws RemoteException {
    try {
      if (useNewInvoke) {
        // The boxed Boolean from invoke is unwrapped with booleanValue. A null reply would pass
        // the cast and then throw NullPointerException at the unwrap.
        return ((Boolean) ref.invoke(this, getDisplayImageDetailMethod, null, -7862697917180703308L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          // readBoolean reads one byte, giving true for any nonzero byte and false for zero.
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 7. The boolean is decoded the same way as in getDisplayImageDetail.
   */
  public boolean getEnableCacheCatelog() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Boolean) ref.invoke(this, getEnableCacheCatelogMethod, null, -7162095243223244324L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 8. The boolean flag comes back through whichever path useNewInvoke selected.
   */
  public boolean getEnableCacheImage() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Boolean) ref.invoke(this, getEnableCacheImageMethod, null, 2139154674799438588L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 9. In the table it is followed by the int-valued getEngineSortBufferSize at 10.
   */
  public boolean getEnableCacheReport() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Boolean) ref.invoke(this, getEnableCacheReportMethod, null, -2289685106551564703L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * int getter, operation 10. The value is a boxed Integer on the new path and four bytes read
   * with readInt on the legacy path.
   */
  public int getEngineSortBufferSize() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Integer) ref.invoke(this, getEngineSortBufferSizeMethod, null, 4504766450394900690L)).intValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readInt();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends one String and receives a String, operation 11. It is the only method here that both
   * marshals an argument and deserializes an object reply, so it has both MarshalException and
   * UnmarshalException handling.
   */
  public String getImageBelongedCatalog(String param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        // The argument array holds only param1, which may be null. The reply is cast to String.
        return (String) ref.invoke(this, getImageBelongedCatalogMethod, new Object[] {param1}, 4272052826311362366L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          // writeObject handles a null String by writing a null reference, so a null argument
          // reaches the receiving side as null.
          objectOutput.writeObject(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          Object object = objectInput.readObject();
          // The cast fails with ClassCastException if the reply is not a String, and a null reply
          // is returned as null.
          return (String) object;
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * int getter, operation 12. Like the other size getters it takes no argument, so invoke receives
   * a null array and the legacy path writes nothing before invoking.
   */
  public int getMaxCacheCatalogSize() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Integer) ref.invoke(this, getMaxCacheCatalogSizeMethod, null, -3738481075051831913L)).intValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readInt();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 13. The int is returned unchanged, with no range check on this side.
   */
  public int getMaxCacheImageSize() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Integer) ref.invoke(this, getMaxCacheImageSizeMethod, null, -5908243814187432397L)).intValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readInt();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 14. The int is decoded with Integer.intValue or readInt, depending on useNewInvoke.
   */
  public int getMaxCacheReportSize() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Integer) ref.invoke(this, getMaxCacheReportSizeMethod, null, -4541708373404010137L)).intValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readInt();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 15, the first of the four security cache size getters at indexes 15 to 18.
   */
  public int getSecurityGroupCacheSize() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Integer) ref.invoke(this, getSecurityGroupCacheSizeMethod, null, 7209805140169874820L)).intValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readInt();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 16. getMethod resolved it by this exact name, so the name here, in the table entry
   * and in the interface must all agree.
   */
  public int getSecurityProectionCacheSize() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Integer) ref.invoke(this, getSecurityProectionCacheSizeMethod, null, -7428967536018354852L)).intValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readInt();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 17. The int comes back the same way as for the other size getters.
   */
  public int getSecurityRoleCacheSize() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Integer) ref.invoke(this, getSecurityRoleCacheSizeMethod, null, 8254385384641337717L)).intValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readInt();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 18, the last of the security cache size getters.
   */
  public int getSecurityUserCacheSize() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Integer) ref.invoke(this, getSecurityUserCacheSizeMethod, null, -3607985495660627454L)).intValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readInt();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * long getter with no arguments, operation 19. It is decoded as in getAnImageSize: through Long
   * on one path and readLong on the other.
   */
  public long getUsedImageCacheSize() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Long) ref.invoke(this, getUsedImageCacheSizeMethod, null, -6652770192739953496L)).longValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readLong();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Boolean getter, operation 20. The is prefix does not change how the call is made.
   */
  public boolean isCacheAllImages() throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Boolean) ref.invoke(this, isCacheAllImagesMethod, null, 7131077292215863183L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Three Strings in, boolean out, operation 21. Only the index and the hash set it apart from
   * lockCachedImage at 23 and unlockCachedImage at 50.
   */
  public boolean isLockedImage(String param1,
      String param2,
      String param3) throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Boolean) ref.invoke(this, isLockedImageMethod, new Object[] {param1, param2, param3}, -1325020689089789871L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
          objectOutput.writeObject(param2);
          objectOutput.writeObject(param3);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        // The three Strings are fully written before invoke, as in appendImage. Only then is the
        // boolean reply read.
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * No arguments and no result, operation 22. On the legacy path newCall, invoke and done run back
   * to back, with nothing written or read.
   */
  public void loadProperties() throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, loadPropertiesMethod, null, 7887014759480703456L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 23. It writes three Strings and reads back a boolean, with done in finally.
   */
  public boolean lockCachedImage(String param1,
      String param2,
      String param3) throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Boolean) ref.invoke(this, lockCachedImageMethod, new Object[] {param1, param2, param3}, -1806088565347082420L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
          objectOutput.writeObject(param2);
          objectOutput.writeObject(param3);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 24. As with loadProperties, nothing is sent and nothing comes back.
   */
  public void removeAllImages() throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, removeAllImagesMethod, null, 7121454694746691559L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 25. Three Strings go out and there is no return, so done follows invoke directly
   * rather than sitting in a finally.
   */
  public void removeImage(String param1,
      String param2,
      String param3) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, removeImageMethod, new Object[] {param1, param2, param3}, 822352214516637962L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
          objectOutput.writeObject(param2);
          objectOutput.writeObject(param3);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 26, void and without arguments like loadProperties at 22.
   */
  public void saveProperties() throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, savePropertiesMethod, null, 7433782752724836452L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Void setter with one boolean, operation 27.
   */
  public void setCacheAllImages(boolean param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        // An Object array cannot hold a primitive, so param1 is boxed with new Boolean before
        // being passed. invoke's result is ignored.
        ref.invoke(this, setCacheAllImagesMethod, new Object[] {new Boolean(param1)}, 8428508384783358722L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          // The legacy path writes the primitive with writeBoolean rather than writeObject. It
          // travels as a single byte, and the receiving side must read it with readBoolean.
          objectOutput.writeBoolean(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Two-argument overload of setCachedCatalogs, operation 28, using setCachedCatalogsNamedMethod.
   * The Vector-only overload below uses 29 and setCachedCatalogsMethod. Example on the legacy path
   * for a String s and a Vector v: newCall with 28 and interfaceHash, writeObject(s),
   * writeObject(v), invoke, then readBoolean gives the result.
   */
  public boolean setCachedCatalogs(String param1,
      Vector param2) throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Boolean) ref.invoke(this, setCachedCatalogsNamedMethod, new Object[] {param1, param2}, -8937711299462233296L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          // The String goes first and the Vector second, in the order the receiving side reads
          // them.
          objectOutput.writeObject(param1);
          objectOutput.writeObject(param2);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Vector-only overload, operation 29. On the legacy path the Vector is serialized in full with
   * writeObject. An element that is not serializable makes writing fail, and that failure is
   * reported as MarshalException.
   */
  public boolean setCachedCatalogs(Vector param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Boolean) ref.invoke(this, setCachedCatalogsMethod, new Object[] {param1}, -5160681783841595565L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 30: one Vector in, boolean out. Marshalling and reading follow the same pattern as
   * the Vector-only setCachedCatalogs.
   */
  public boolean setCachedReports(Vector param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Boolean) ref.invoke(this, setCachedReportsMethod, new Object[] {param1}, 5955567667237923851L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * String-plus-Vector form, operation 31, paired with setCachedReportsWithStylesNamedMethod.
   * Which overload runs remotely depends on both the index and the Method chosen here.
   */
  public boolean setCachedReportsWithStyles(String param1,
      Vector param2) throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Boolean) ref.invoke(this, setCachedReportsWithStylesNamedMethod, new Object[] {param1, param2}, 4067829203323634913L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
          objectOutput.writeObject(param2);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Vector-only form, operation 32, paired with setCachedReportsWithStylesMethod.
   */
  public boolean setCachedReportsWithStyles(Vector param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Boolean) ref.invoke(this, setCachedReportsWithStylesMethod, new Object[] {param1}, -8631971974521902394L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 33. The boolean argument is boxed on one path and written with writeBoolean on the
   * other.
   */
  public void setDisplayImageDetail(boolean param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, setDisplayImageDetailMethod, new Object[] {new Boolean(param1)}, -1771215906289907536L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeBoolean(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 34, with the same boolean-setter shape as setCacheAllImages.
   */
  public void setEnableCacheCatelog(boolean param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, setEnableCacheCatelogMethod, new Object[] {new Boolean(param1)}, -7449526675167903665L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeBoolean(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 35. The boolean goes out and nothing is read back.
   */
  public void setEnableCacheImage(boolean param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, setEnableCacheImageMethod, new Object[] {new Boolean(param1)}, -4148101233856620638L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeBoolean(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 36, the last boolean setter in the table. The int setters start at 37.
   */
  public void setEnableCacheReport(boolean param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, setEnableCacheReportMethod, new Object[] {new Boolean(param1)}, -400701028835996003L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeBoolean(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * int setter, operation 37.
   */
  public void setEngineSortBufferSize(int param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        // param1 is boxed with new Integer so that it fits the Object argument array.
        ref.invoke(this, setEngineSortBufferSizeMethod, new Object[] {new Integer(param1)}, -3034407848934488345L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          // writeInt writes the value as four bytes. Any int, including zero or a negative number,
          // is sent exactly as given, with no check on this side.
          objectOutput.writeInt(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 38, with the same int-setter shape as setEngineSortBufferSize.
   */
  public void setMaxCacheCatalogSize(int param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, setMaxCacheCatalogSizeMethod, new Object[] {new Integer(param1)}, -8818189336638513646L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeInt(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 39. The int is boxed on the new path and written with writeInt on the legacy path.
   */
  public void setMaxCacheImageSize(int param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, setMaxCacheImageSizeMethod, new Object[] {new Integer(param1)}, -4967517750345649208L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeInt(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 40, the last of the three max-size setters.
   */
  public void setMaxCacheReportSize(int param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, setMaxCacheReportSizeMethod, new Object[] {new Integer(param1)}, 7605666664068363299L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeInt(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 41, the first of the security cache size setters at indexes 41 to 44.
   */
  public void setSecurityGroupCacheSize(int param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, setSecurityGroupCacheSizeMethod, new Object[] {new Integer(param1)}, 3343385347608330187L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeInt(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 42. Its Method field was resolved under the name setSecurityProtectionCacheSize,
   * exactly as this method is named.
   */
  public void setSecurityProtectionCacheSize(int param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, setSecurityProtectionCacheSizeMethod, new Object[] {new Integer(param1)}, -1890962442412295268L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeInt(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 43. The int goes out, and no result comes back.
   */
  public void setSecurityRoleCacheSize(int param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, setSecurityRoleCacheSizeMethod, new Object[] {new Integer(param1)}, 4325025912252006176L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeInt(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 44, the last int setter.
   */
  public void setSecurityUserCacheSize(int param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, setSecurityUserCacheSizeMethod, new Object[] {new Integer(param1)}, 4802810828117460147L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeInt(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Void call with a String and a Vector, operation 45, using unloadCatalogsNamedMethod.
   */
  public void unloadCatalogs(String param1,
      Vector param2) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, unloadCatalogsNamedMethod, new Object[] {param1, param2}, 6660628152332613709L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          // As in the two-argument setters, the String is written before the Vector.
          objectOutput.writeObject(param1);
          objectOutput.writeObject(param2);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Vector-only overload of unloadCatalogs, operation 46, using unloadCatalogsMethod.
   */
  public void unloadCatalogs(Vector param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, unloadCatalogsMethod, new Object[] {param1}, -2370956873579327679L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 47. One Vector goes out and nothing comes back.
   */
  public void unloadReports(Vector param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, unloadReportsMethod, new Object[] {param1}, 1427911582525807851L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 48, the String-plus-Vector form, with the String written first.
   */
  public void unloadReportsWithStyles(String param1,
      Vector param2) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, unloadReportsWithStylesNamedMethod, new Object[] {param1, param2}, 5166125863352842635L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
          objectOutput.writeObject(param2);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 49, the Vector-only form.
   */
  public void unloadReportsWithStyles(Vector param1) throws RemoteException {
    try {
      if (useNewInvoke) {
        ref.invoke(this, unloadReportsWithStylesMethod, new Object[] {param1}, 6935215170558894836L);
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Operation 50, the last table entry. It has the same shape as lockCachedImage at 23: three
   * Strings in, boolean out.
   */
  public boolean unlockCachedImage(String param1,
      String param2,
      String param3) throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Boolean) ref.invoke(this, unlockCachedImageMethod, new Object[] {param1, param2, param3}, 1351326078335122082L)).booleanValue();
      } else {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
        try {
          java.io.ObjectOutput objectOutput = call.getOutputStream();
          objectOutput.writeObject(param1);
          objectOutput.writeObject(param2);
          objectOutput.writeObject(param3);
        } catch (java.io.IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          java.io.ObjectInput objectInput = call.getInputStream();
          return objectInput.readBoolean();
        }
        catch (java.io.IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          // done runs in finally here because a reply is read, unlike the void three-String
          // methods.
          ref.done(call);
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

}
