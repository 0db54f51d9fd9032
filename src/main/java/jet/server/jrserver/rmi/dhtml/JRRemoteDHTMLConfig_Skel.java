/*
 * Receives remote calls aimed at a JRRemoteDHTMLConfig object and turns each one into an ordinary
 * local method call on it. dispatch first settles which operation is meant: from a method hash
 * when the operation number is negative, or from the number itself once the interface hash
 * matches. The chosen case reads that method's arguments from the call's input stream in parameter
 * order and releases the stream. It then invokes the method on the target, opens the result stream
 * and writes any return value. The static operations table lists the signatures in the same index
 * order the switch uses, and getOperations hands out a copy of it. Failures while reading
 * arguments surface as UnmarshalException, and failures while writing the result surface as
 * MarshalException.
 */
package jet.server.jrserver.rmi.dhtml;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.web.dhtml.Menu;
import jet.web.dhtml.ShortCutMenu;

/**
 * Implements the java.rmi.server.Skeleton contract and holds only static final data, so all
 * per-call state lives in the parameters and locals of dispatch rather than in fields.
 */
public final class JRRemoteDHTMLConfig_Skel implements Skeleton {
   /**
    * Signatures of the 94 remote methods, indexed by operation number: entry k describes the
    * method that case k of dispatch invokes, so entry 20 is getErrorPage() and case 20 calls
    * config.getErrorPage(). Entries are sorted by method name, and overloads such as the two
    * customizeToolbar forms are ordered by parameter list. Lookup is positional, so inserting or
    * reordering an entry changes which method a given number reaches, both here and in the switch
    * below.
    */
   private static final Operation[] operations = new Operation[]{new Operation("void customizeToolbar(java.lang.String, java.lang.String, java.lang.String, int[])"), new Operation("void customizeToolbar(java.lang.String, java.lang.String, java.lang.String, int[], boolean)"), new Operation("boolean enableLinkCatalogMode(java.lang.String)"), new Operation("int getAutoRefreshInterval(java.lang.String, java.lang.String)"), new Operation("jet.web.dhtml.ShortCutMenu getChartTypeMenu(java.util.Hashtable)"), new Operation("int getCurrentResolution(java.lang.String, java.lang.String, java.lang.String)"), new Operation("java.lang.String getCurrentSkinName(java.lang.String, java.lang.String)"), new Operation("boolean getCurrentToolbarButtonIsDisabled(java.lang.String, java.lang.String, java.lang.String, int)"), new Operation("java.util.Hashtable getCurrentToolbarInfo(java.lang.String, java.lang.String, java.lang.String)"), new Operation("int getCurrentZoom(java.lang.String, java.lang.String, java.lang.String)"), new Operation("java.lang.String getDHTMLContextPath(java.lang.String)"), new Operation("java.lang.String getDHTMLCssPath(java.lang.String, java.lang.String)"), new Operation("java.lang.String getDHTMLJsPath(java.lang.String)"), new Operation("java.lang.String getDHTMLJspUrl(java.lang.String)"), new Operation("java.lang.String getDHTMLServletUrl(java.lang.String, java.lang.String)"), new Operation("java.lang.String getDHTMLSkinCssPath(java.lang.String, java.lang.String)"), new Operation("java.lang.String getDHTMLSkinImagePath(java.lang.String, java.lang.String)"), new Operation("java.lang.String getDHTMLSkinPath(java.lang.String, java.lang.String)"), new Operation("java.util.List getDHTMLSkins(java.lang.String, java.lang.String)"), new Operation("int getDSOPanelHeight(java.lang.String, java.lang.String)"), new Operation("java.lang.String getErrorPage()"), new Operation("int getFilterDisplayNameSortType(java.lang.String)"), new Operation("java.lang.String getGridImagePath(java.lang.String, java.lang.String, java.lang.String)"), new Operation("int getGridSize(java.lang.String, java.lang.String)"), new Operation("java.lang.String getHostName(java.lang.String)"), new Operation("java.lang.String getHostPort(java.lang.String)"), new Operation("int getLeftPanelWidth(java.lang.String, java.lang.String)"), new Operation("java.lang.String getLinkCatalogMode(java.lang.String)"), new Operation("int getLockScreenTimeOut(java.lang.String, java.lang.String)"), new Operation("jet.web.dhtml.Menu getMainMenu(java.util.Hashtable)"), new Operation("int getRecordNumber(java.lang.String, java.lang.String)"), new Operation("int getReportScroll(java.lang.String)"), new Operation("int getResolutionValue(java.lang.String, java.lang.String)"), new Operation("int getSearchDisplayNameSortType(java.lang.String)"), new Operation("jet.web.dhtml.ShortCutMenu getShortcutMenu(java.util.Hashtable)"), new Operation("int getSortDisplayNameSortType(java.lang.String)"), new Operation("java.lang.String getStyle()[]"), new Operation("java.lang.String getTitle(java.lang.String)"), new Operation("int getTocPanelHeight(java.lang.String, java.lang.String)"), new Operation("int getToolBoxPanelHeight(java.lang.String, java.lang.String)"), new Operation("java.util.Vector getToolbar(java.lang.String, java.lang.String, java.lang.String, int)"), new Operation("java.util.Vector getToolbar(java.lang.String, java.lang.String, java.lang.String, int, boolean)"), new Operation("java.util.List getToolbarIndexArray(java.lang.String, java.lang.String, java.lang.String)"), new Operation("java.lang.String getToolbarInfo(java.lang.String, java.lang.String, java.lang.String)[][]"), new Operation("java.util.List getToolbarsDisplayName(java.lang.String, java.lang.String, java.lang.String)"), new Operation("java.lang.String getUILanguage(java.lang.String, java.lang.String)"), new Operation("java.lang.String getUserEncoding(java.lang.String)"), new Operation("java.lang.String getUserScheme(java.lang.String)"), new Operation("int getZoomValue(java.lang.String, java.lang.String)"), new Operation("boolean isAdhoc(java.lang.String, java.lang.String)"), new Operation("boolean isAdvanceUser(java.lang.String, java.lang.String)"), new Operation("boolean isCheckAllReportTimeOut(java.lang.String, java.lang.String)"), new Operation("boolean isCloseWindow(java.lang.String, java.lang.String)"), new Operation("boolean isComponentVisible(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isDisplayNameSortEnabled(java.lang.String)"), new Operation("boolean isFeatureEnabled(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isLocked(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isNoFrame(java.lang.String, java.lang.String)"), new Operation("boolean isPipeLineMode(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isShowGrid(java.lang.String, java.lang.String)"), new Operation("boolean isSimpleViewMode(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isSnapGrid(java.lang.String, java.lang.String)"), new Operation("boolean isVisibleMenu(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void setAutoRefreshInterval(java.lang.String, java.lang.String, int)"), new Operation("void setComponentVisible(java.lang.String, java.lang.String, java.lang.String, boolean)"), new Operation("void setCurrentUILanguage(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("void setDHTMLContextPath(java.lang.String, java.lang.String)"), new Operation("void setDHTMLJspUrl(java.lang.String, java.lang.String)"), new Operation("void setDHTMLServletUrl(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void setDHTMLSkins(java.lang.String, java.lang.String)"), new Operation("void setDSOPanelHeight(java.lang.String, java.lang.String, int)"), new Operation("void setDisplayNameSortEnabled(java.lang.String, boolean)"), new Operation("void setErrorPage(java.lang.String)"), new Operation("void setFeatureEnabled(java.lang.String, java.lang.String, java.lang.String, boolean)"), new Operation("void setFilterDisplayNameSortType(java.lang.String, int)"), new Operation("void setHostName(java.lang.String, java.lang.String)"), new Operation("void setHostPort(java.lang.String, java.lang.String)"), new Operation("void setIsCheckAllReportTimeOut(java.lang.String, java.lang.String, boolean)"), new Operation("void setIsNoFrame(java.lang.String, java.lang.String, boolean)"), new Operation("void setLeftPanelWidth(java.lang.String, java.lang.String, int)"), new Operation("void setLockScreenTimeOut(java.lang.String, java.lang.String, int)"), new Operation("void setPopupFilterItemEnabled(java.lang.String, int, boolean)"), new Operation("void setRecordNumber(java.lang.String, java.lang.String, int)"), new Operation("void setReportScroll(java.lang.String, int)"), new Operation("void setSearchDisplayNameSortType(java.lang.String, int)"), new Operation("void setShortcutMenu(java.lang.String, java.lang.String, int, boolean)"), new Operation("void setSkinFilePath(java.lang.String, java.lang.String)"), new Operation("void setSortDisplayNameSortType(java.lang.String, int)"), new Operation("void setStyle(java.lang.String[])"), new Operation("void setTitle(java.lang.String, java.lang.String)"), new Operation("void setTocPanelHeight(java.lang.String, java.lang.String, int)"), new Operation("void setToolBoxPanelHeight(java.lang.String, java.lang.String, int)"), new Operation("void setUsedToolbar(java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)"), new Operation("void setZoomValue(java.lang.String, java.lang.String, int)")};
   /**
    * Hash for the remote interface as a whole. Its value equals the literal that dispatch compares
    * against when a caller sends a non-negative operation number, so a caller whose interface hash
    * differs gets SkeletonMismatchException instead of landing in an arbitrary case.
    */
   private static final long interfaceHash = 1989332442177748053L;

   /**
    * Returns a fresh copy of the table so callers cannot reorder or replace entries in the shared
    * static array that the switch indices depend on. The clone is shallow, so the Operation
    * objects themselves are shared with the original array.
    */
   public Operation[] getOperations() {
      return (Operation[])operations.clone();
   }

   /**
    * Entry point for every incoming call: remote is the exported target, call supplies the
    * argument and result streams, and opnum with hash select the method. Exceptions thrown by the
    * target method are not caught here and leave through the throws Exception clause, while stream
    * problems around them are wrapped in RMI exception types.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      // a negative opnum means the caller identifies the method by its hash
      if (opnum < 0) {
         // The chain maps each recognized method hash to an operation number between 0 and 93,
         // after which both calling styles share the same switch. For example, the hash matched
         // two branches below this one yields opnum 5, and case 5 then invokes
         // getCurrentResolution with three String arguments.
         if (hash == -3389001392019560013L) {
            opnum = 0;
         } else if (hash == -5012119448570847987L) {
            // Opnum 0 and 1 both end in customizeToolbar; only their distinct hashes tell the two
            // overloads apart, and case 1 reads one extra boolean after the int array.
            opnum = 1;
         } else if (hash == -3426180050173162958L) {
            opnum = 2;
         } else if (hash == -5929764922922167427L) {
            opnum = 3;
         } else if (hash == -770823528820442340L) {
            opnum = 4;
         } else if (hash == 7662000136644828546L) {
            opnum = 5;
         } else if (hash == -6959009789269118695L) {
            opnum = 6;
         } else if (hash == 2365057745072506472L) {
            opnum = 7;
         } else if (hash == -343435017860641772L) {
            opnum = 8;
         } else if (hash == 408861663373231153L) {
            opnum = 9;
         } else if (hash == 581291051774125222L) {
            opnum = 10;
         } else if (hash == 8240062572314896620L) {
            opnum = 11;
         } else if (hash == -7981054641604473819L) {
            opnum = 12;
         } else if (hash == -8247329029513244451L) {
            opnum = 13;
         } else if (hash == 2553797482901204443L) {
            opnum = 14;
         } else if (hash == 6376086672148384850L) {
            opnum = 15;
         } else if (hash == 1037369562957901816L) {
            opnum = 16;
         } else if (hash == 2580299415980859302L) {
            opnum = 17;
         } else if (hash == 3392446345944685942L) {
            opnum = 18;
         } else if (hash == -7092537731008998722L) {
            opnum = 19;
         } else if (hash == 5600287859145791058L) {
            opnum = 20;
         } else if (hash == 4158934097152501653L) {
            opnum = 21;
         } else if (hash == 4947929597089465354L) {
            opnum = 22;
         } else if (hash == 8733625233405018653L) {
            opnum = 23;
         } else if (hash == -1388846807282181238L) {
            opnum = 24;
         } else if (hash == -1929908814794415079L) {
            opnum = 25;
         } else if (hash == 4567626048366010307L) {
            opnum = 26;
         } else if (hash == 9024742140755070656L) {
            opnum = 27;
         } else if (hash == 5256770501005701934L) {
            opnum = 28;
         } else if (hash == 8135788754214490727L) {
            opnum = 29;
         } else if (hash == -5247460639647578477L) {
            opnum = 30;
         } else if (hash == 6399776885934757205L) {
            opnum = 31;
         } else if (hash == -3507678920232411416L) {
            opnum = 32;
         } else if (hash == 1652699116789477297L) {
            opnum = 33;
         } else if (hash == -3433859693516634681L) {
            opnum = 34;
         } else if (hash == 3877132909052343751L) {
            opnum = 35;
         } else if (hash == -8886367011346624508L) {
            opnum = 36;
         } else if (hash == 7682498070646360221L) {
            opnum = 37;
         } else if (hash == -73170953612289196L) {
            opnum = 38;
         } else if (hash == 1940529416378236296L) {
            opnum = 39;
         } else if (hash == 7535934519487242703L) {
            // Opnum 40 and 41 are the two getToolbar overloads; the five-parameter form in case 41
            // reads an extra boolean after the int, so confusing the two hashes would misalign the
            // argument stream.
            opnum = 40;
         } else if (hash == -2910687684897507767L) {
            opnum = 41;
         } else if (hash == -8991809436223461318L) {
            opnum = 42;
         } else if (hash == 1145874125631556795L) {
            opnum = 43;
         } else if (hash == -876710084423939719L) {
            opnum = 44;
         } else if (hash == 5536054637602305080L) {
            opnum = 45;
         } else if (hash == 7125904434683246093L) {
            opnum = 46;
         } else if (hash == -9084432298278684621L) {
            opnum = 47;
         } else if (hash == -1620663749787240247L) {
            opnum = 48;
         } else if (hash == -3335592688260283660L) {
            opnum = 49;
         } else if (hash == 1483473035248181904L) {
            opnum = 50;
         } else if (hash == 467867124102516014L) {
            opnum = 51;
         } else if (hash == 3825478912820211894L) {
            opnum = 52;
         } else if (hash == 2174954747942238178L) {
            opnum = 53;
         } else if (hash == -8151126152520205885L) {
            opnum = 54;
         } else if (hash == -6780880786410034977L) {
            opnum = 55;
         } else if (hash == 3275261439575332076L) {
            opnum = 56;
         } else if (hash == -3862500889341365322L) {
            opnum = 57;
         } else if (hash == 5459843683318189262L) {
            opnum = 58;
         } else if (hash == -236147322098143533L) {
            opnum = 59;
         } else if (hash == 7533523469426566162L) {
            opnum = 60;
         } else if (hash == 3087942415200095497L) {
            opnum = 61;
         } else if (hash == -8710873111476057470L) {
            opnum = 62;
         } else if (hash == -1761601252957043394L) {
            opnum = 63;
         } else if (hash == -4932330242732572009L) {
            opnum = 64;
         } else if (hash == 5480473539884373593L) {
            opnum = 65;
         } else if (hash == 9071619371385381010L) {
            opnum = 66;
         } else if (hash == -7943029933998988788L) {
            opnum = 67;
         } else if (hash == -3487817336913336903L) {
            opnum = 68;
         } else if (hash == 6589892209336783738L) {
            opnum = 69;
         } else if (hash == -2459917256063923848L) {
            opnum = 70;
         } else if (hash == -5198808073301552456L) {
            opnum = 71;
         } else if (hash == -3491810417612770294L) {
            opnum = 72;
         } else if (hash == 8716462122606519810L) {
            opnum = 73;
         } else if (hash == -3911606144973141011L) {
            opnum = 74;
         } else if (hash == 3044624529067336429L) {
            opnum = 75;
         } else if (hash == -4746571216693200837L) {
            opnum = 76;
         } else if (hash == 7496063035331302442L) {
            opnum = 77;
         } else if (hash == -3565920844390060171L) {
            opnum = 78;
         } else if (hash == -2617997360439580760L) {
            opnum = 79;
         } else if (hash == 5682615776104031766L) {
            opnum = 80;
         } else if (hash == 7491444751556024824L) {
            opnum = 81;
         } else if (hash == 542731660820031553L) {
            opnum = 82;
         } else if (hash == -6032151145921232895L) {
            opnum = 83;
         } else if (hash == -3344544749078864347L) {
            opnum = 84;
         } else if (hash == -3182672277126962005L) {
            opnum = 85;
         } else if (hash == 8775711342269390269L) {
            opnum = 86;
         } else if (hash == 7054122627507766654L) {
            opnum = 87;
         } else if (hash == 5202225807609173389L) {
            opnum = 88;
         } else if (hash == 1033351889624213132L) {
            opnum = 89;
         } else if (hash == 2463068049839332566L) {
            opnum = 90;
         } else if (hash == -7052934712028492871L) {
            opnum = 91;
         } else if (hash == 3938479002506816132L) {
            opnum = 92;
         } else {
            // The last known hash is tested on its own so that any hash matching none of the
            // branches ends here with UnmarshalException, before the switch runs and before the
            // target object is touched.
            if (hash != 2886904153776712599L) {
               throw new UnmarshalException("invalid method hash");
            }

            // Highest operation number, matching the last entry of operations, setZoomValue.
            opnum = 93;
         }
      } else if (hash != 1989332442177748053L) {
         throw new SkeletonMismatchException("interface hash mismatch");
      }

      // The cast requires the exported object to implement JRRemoteDHTMLConfig; any other Remote
      // fails here with ClassCastException before any argument is read.
      JRRemoteDHTMLConfig config = (JRRemoteDHTMLConfig)remote;
      // These locals are shared by all cases. Each case assigns the ones it uses inside its read
      // block, and since every failure path there throws, the values are definitely assigned
      // before the target call uses them.
      String arg1;
      String arg2;
      String arg3;
      String arg4;
      int intArg;
      boolean flag;
      int[] intArray;
      Hashtable table;
      String[] strings;
      // Each case follows the same three phases: read arguments, then release the input stream,
      // then invoke the target and write the result. Cases with a value end by returning from
      // dispatch inside the result try block, so no case falls through into the next.
      switch(opnum) {
      // customizeToolbar(String, String, String, int[]). readObject carries no parameter names, so
      // the reads must follow the caller's write order exactly; any other order would hand the
      // wrong strings to the target or fail a cast.
      case 0:
         try {
            // The input stream is fetched once and reused for every argument of this call.
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
            // The int array travels as a single serialized object rather than element by element,
            // so a null array sent by the caller arrives as null and passes the cast.
            intArray = (int[])in.readObject();
         } catch (IOException e) {
            // Stream errors while reading arguments become UnmarshalException with the original as
            // its cause, which keeps them distinct from exceptions raised by the target method
            // itself.
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            // ClassNotFoundException means the stream named a class this side cannot load, and it
            // is wrapped the same way. A value of an unexpected type instead fails its cast with
            // ClassCastException, which neither catch clause wraps.
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            // Releasing in finally frees the input stream whether the reads succeeded or threw.
            // The target method and the result stream are reached only after this release.
            call.releaseInputStream();
         }

         // The target method runs outside any try block, so whatever it throws propagates out of
         // dispatch unwrapped, and no result stream is opened for this call.
         config.customizeToolbar(arg1, arg2, arg3, intArray);

         try {
            // For a void method the result stream is still opened with true, which marks a normal
            // return; nothing is written after it.
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            // Failure to open the result stream is reported as MarshalException, distinct from the
            // UnmarshalException used on the argument side.
            throw new MarshalException("error marshalling return", e);
         }
      // Five-parameter customizeToolbar overload: the first four reads match case 0, and then a
      // primitive boolean follows through readBoolean, so the caller must have written it with
      // writeBoolean after the array.
      case 1:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
            intArray = (int[])in.readObject();
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // Both overloads reach the same target object; only the trailing flag distinguishes this
         // call from case 0.
         config.customizeToolbar(arg1, arg2, arg3, intArray, flag);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // Single-argument methods skip the stream local and read straight from getInputStream; one
      // String is the only value expected on the wire.
      case 2:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // The target call completes before the result stream is opened, so an exception here
         // leaves the caller with no normal-return header.
         boolean enableLinkCatalogMode = config.enableLinkCatalogMode(arg1);

         try {
            // Written with writeBoolean as a single primitive, so the caller has to read it with
            // readBoolean rather than readObject.
            call.getResultStream(true).writeBoolean(enableLinkCatalogMode);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getAutoRefreshInterval(String, String): two object reads, and the result goes back as a
      // primitive int.
      case 3:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int autoRefreshInterval = config.getAutoRefreshInterval(arg1, arg2);

         try {
            // writeInt sends the raw int value; a caller that tried readObject here would misread
            // the stream instead of getting an Integer.
            call.getResultStream(true).writeInt(autoRefreshInterval);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getChartTypeMenu takes one Hashtable, read as a single serialized object together with its
      // entries; a null table sent by the caller arrives as null.
      case 4:
         try {
            table = (Hashtable)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         ShortCutMenu chartTypeMenu = config.getChartTypeMenu(table);

         try {
            // The ShortCutMenu is sent by writeObject, so it and everything it references must be
            // serializable; otherwise writeObject throws an IOException, which surfaces as
            // MarshalException after the target method has already run.
            call.getResultStream(true).writeObject(chartTypeMenu);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getCurrentResolution(String, String, String): three String reads and an int result, the
      // same layout as case 9.
      case 5:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int currentResolution = config.getCurrentResolution(arg1, arg2, arg3);

         try {
            call.getResultStream(true).writeInt(currentResolution);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getCurrentSkinName(String, String): the String result goes back through writeObject, so a
      // null return reaches the caller as null.
      case 6:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String currentSkinName = config.getCurrentSkinName(arg1, arg2);

         try {
            call.getResultStream(true).writeObject(currentSkinName);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getCurrentToolbarButtonIsDisabled(String, String, String, int). The fourth argument is a
      // primitive read with readInt after the three objects, so it cannot be null and must have
      // been sent with writeInt.
      case 7:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean currentToolbarButtonIsDisabled = config.getCurrentToolbarButtonIsDisabled(arg1, arg2, arg3, intArg);

         try {
            // Boolean result, sent with writeBoolean like the other boolean-returning cases.
            call.getResultStream(true).writeBoolean(currentToolbarButtonIsDisabled);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getCurrentToolbarInfo(String, String, String) returns a Hashtable.
      case 8:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Hashtable currentToolbarInfo = config.getCurrentToolbarInfo(arg1, arg2, arg3);

         try {
            // The Hashtable is written as one object graph, so all its keys and values must be
            // serializable for writeObject to succeed.
            call.getResultStream(true).writeObject(currentToolbarInfo);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getCurrentZoom(String, String, String): same three-String layout and int result as case 5.
      case 9:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int currentZoom = config.getCurrentZoom(arg1, arg2, arg3);

         try {
            call.getResultStream(true).writeInt(currentZoom);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getDHTMLContextPath(String): one String in, one String back through writeObject.
      case 10:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String dhtmlContextPath = config.getDHTMLContextPath(arg1);

         try {
            call.getResultStream(true).writeObject(dhtmlContextPath);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // Cases 11 and 14 through 17 share this layout: two String arguments read in order, and a
      // String result written with writeObject.
      case 11:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String dhtmlCssPath = config.getDHTMLCssPath(arg1, arg2);

         try {
            call.getResultStream(true).writeObject(dhtmlCssPath);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getDHTMLJsPath(String): one argument read directly from the input stream, with a String
      // result.
      case 12:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String dhtmlJsPath = config.getDHTMLJsPath(arg1);

         try {
            call.getResultStream(true).writeObject(dhtmlJsPath);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getDHTMLJspUrl(String): same single-String layout as cases 10 and 12.
      case 13:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String dhtmlJspUrl = config.getDHTMLJspUrl(arg1);

         try {
            call.getResultStream(true).writeObject(dhtmlJspUrl);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getDHTMLServletUrl(String, String): two Strings in, a String back.
      case 14:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String dhtmlServletUrl = config.getDHTMLServletUrl(arg1, arg2);

         try {
            call.getResultStream(true).writeObject(dhtmlServletUrl);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getDHTMLSkinCssPath(String, String): two Strings in, a String back.
      case 15:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String dhtmlSkinCssPath = config.getDHTMLSkinCssPath(arg1, arg2);

         try {
            call.getResultStream(true).writeObject(dhtmlSkinCssPath);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getDHTMLSkinImagePath(String, String): two Strings in, a String back.
      case 16:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String dhtmlSkinImagePath = config.getDHTMLSkinImagePath(arg1, arg2);

         try {
            call.getResultStream(true).writeObject(dhtmlSkinImagePath);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getDHTMLSkinPath(String, String): two Strings in, a String back.
      case 17:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String dhtmlSkinPath = config.getDHTMLSkinPath(arg1, arg2);

         try {
            call.getResultStream(true).writeObject(dhtmlSkinPath);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getDHTMLSkins(String, String) returns a List.
      case 18:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         List dhtmlSkins = config.getDHTMLSkins(arg1, arg2);

         try {
            // The List goes back through writeObject, so both the list implementation returned by
            // the target and its elements must be serializable.
            call.getResultStream(true).writeObject(dhtmlSkins);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getDSOPanelHeight(String, String): two Strings in, a primitive int back.
      case 19:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int dsoPanelHeight = config.getDSOPanelHeight(arg1, arg2);

         try {
            call.getResultStream(true).writeInt(dsoPanelHeight);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getErrorPage takes no arguments, so nothing is read. The input stream is still released
      // first, keeping the release-before-invoke order of the other cases, and an IOException from
      // that release is not wrapped and leaves dispatch as it is.
      case 20:
         call.releaseInputStream();
         String errorPage = config.getErrorPage();

         try {
            call.getResultStream(true).writeObject(errorPage);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getFilterDisplayNameSortType(String): one String in, a primitive int back.
      case 21:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int filterDisplayNameSortType = config.getFilterDisplayNameSortType(arg1);

         try {
            call.getResultStream(true).writeInt(filterDisplayNameSortType);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getGridImagePath(String, String, String): three Strings in, a String back.
      case 22:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String gridImagePath = config.getGridImagePath(arg1, arg2, arg3);

         try {
            call.getResultStream(true).writeObject(gridImagePath);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getGridSize(String, String): two Strings in, a primitive int back.
      case 23:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int gridSize = config.getGridSize(arg1, arg2);

         try {
            call.getResultStream(true).writeInt(gridSize);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getHostName(String): one String in, a String back.
      case 24:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String hostName = config.getHostName(arg1);

         try {
            call.getResultStream(true).writeObject(hostName);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getHostPort(String): one String in. The result is declared as a String and written with
      // writeObject rather than writeInt.
      case 25:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String hostPort = config.getHostPort(arg1);

         try {
            call.getResultStream(true).writeObject(hostPort);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getLeftPanelWidth(String, String): two Strings in, a primitive int back.
      case 26:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int leftPanelWidth = config.getLeftPanelWidth(arg1, arg2);

         try {
            call.getResultStream(true).writeInt(leftPanelWidth);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getLinkCatalogMode(String) returns a String, unlike enableLinkCatalogMode in case 2, which
      // returns a primitive boolean.
      case 27:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String linkCatalogMode = config.getLinkCatalogMode(arg1);

         try {
            call.getResultStream(true).writeObject(linkCatalogMode);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getLockScreenTimeOut(String, String): two Strings in, a primitive int back.
      case 28:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int lockScreenTimeOut = config.getLockScreenTimeOut(arg1, arg2);

         try {
            call.getResultStream(true).writeInt(lockScreenTimeOut);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getMainMenu takes a Hashtable, as cases 4 and 34 do, but it returns a Menu rather than a
      // ShortCutMenu.
      case 29:
         try {
            table = (Hashtable)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Menu mainMenu = config.getMainMenu(table);

         try {
            // The Menu is serialized whole with writeObject; a write failure here happens after
            // the target call has finished.
            call.getResultStream(true).writeObject(mainMenu);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getRecordNumber(String, String): two Strings in, a primitive int back.
      case 30:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int recordNumber = config.getRecordNumber(arg1, arg2);

         try {
            call.getResultStream(true).writeInt(recordNumber);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getReportScroll(String): one String in, a primitive int back.
      case 31:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int reportScroll = config.getReportScroll(arg1);

         try {
            call.getResultStream(true).writeInt(reportScroll);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getResolutionValue(String, String) takes two arguments, one fewer than
      // getCurrentResolution in case 5.
      case 32:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int resolutionValue = config.getResolutionValue(arg1, arg2);

         try {
            call.getResultStream(true).writeInt(resolutionValue);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getSearchDisplayNameSortType(String): one String in, a primitive int back.
      case 33:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int searchDisplayNameSortType = config.getSearchDisplayNameSortType(arg1);

         try {
            call.getResultStream(true).writeInt(searchDisplayNameSortType);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getShortcutMenu(Hashtable): same argument and result types as getChartTypeMenu in case 4.
      case 34:
         try {
            table = (Hashtable)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         ShortCutMenu shortcutMenu = config.getShortcutMenu(table);

         try {
            call.getResultStream(true).writeObject(shortcutMenu);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getSortDisplayNameSortType(String): one String in, a primitive int back.
      case 35:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int sortDisplayNameSortType = config.getSortDisplayNameSortType(arg1);

         try {
            call.getResultStream(true).writeInt(sortDisplayNameSortType);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getStyle has no parameters, so as in case 20 the input stream is released without any
      // read.
      case 36:
         call.releaseInputStream();
         String[] style = config.getStyle();

         try {
            // The String array is written as a single object, so its length and any null elements
            // reach the caller as they are.
            call.getResultStream(true).writeObject(style);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getTitle(String): one String in, a String back.
      case 37:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String title = config.getTitle(arg1);

         try {
            call.getResultStream(true).writeObject(title);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getTocPanelHeight(String, String): two Strings in, a primitive int back.
      case 38:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int tocPanelHeight = config.getTocPanelHeight(arg1, arg2);

         try {
            call.getResultStream(true).writeInt(tocPanelHeight);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getToolBoxPanelHeight(String, String): two Strings in, a primitive int back.
      case 39:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int toolBoxPanelHeight = config.getToolBoxPanelHeight(arg1, arg2);

         try {
            call.getResultStream(true).writeInt(toolBoxPanelHeight);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // Four-parameter getToolbar: three Strings, then a primitive int through readInt. The result
      // is a Vector written as one object.
      case 40:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Vector toolbar = config.getToolbar(arg1, arg2, arg3, intArg);

         try {
            call.getResultStream(true).writeObject(toolbar);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // Five-parameter getToolbar: the same reads as case 40 plus a trailing boolean, which must
      // come after the int on the wire.
      case 41:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
            intArg = in.readInt();
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // A separate local holds this overload's result; both Vector cases return straight after
         // writing, so neither value is reused.
         Vector toolbarWithFlag = config.getToolbar(arg1, arg2, arg3, intArg, flag);

         try {
            call.getResultStream(true).writeObject(toolbarWithFlag);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getToolbarIndexArray(String, String, String) returns a List, sent with writeObject.
      case 42:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         List toolbarIndexArray = config.getToolbarIndexArray(arg1, arg2, arg3);

         try {
            call.getResultStream(true).writeObject(toolbarIndexArray);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getToolbarInfo(String, String, String) returns a two-dimensional String array.
      case 43:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String[][] toolbarInfo = config.getToolbarInfo(arg1, arg2, arg3);

         try {
            // The nested array is serialized as one object graph, so row lengths and null rows are
            // preserved, including rows of differing lengths.
            call.getResultStream(true).writeObject(toolbarInfo);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getToolbarsDisplayName(String, String, String) returns a List, sent with writeObject.
      case 44:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         List toolbarsDisplayName = config.getToolbarsDisplayName(arg1, arg2, arg3);

         try {
            call.getResultStream(true).writeObject(toolbarsDisplayName);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getUILanguage(String, String): two Strings in, a String back.
      case 45:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String uiLanguage = config.getUILanguage(arg1, arg2);

         try {
            call.getResultStream(true).writeObject(uiLanguage);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getUserEncoding(String): one String in, a String back.
      case 46:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String userEncoding = config.getUserEncoding(arg1);

         try {
            call.getResultStream(true).writeObject(userEncoding);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getUserScheme(String): one String in, a String back.
      case 47:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         String userScheme = config.getUserScheme(arg1);

         try {
            call.getResultStream(true).writeObject(userScheme);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // getZoomValue(String, String): two Strings in, a primitive int back. getCurrentZoom in case
      // 9 takes three arguments instead.
      case 48:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         int zoomValue = config.getZoomValue(arg1, arg2);

         try {
            call.getResultStream(true).writeInt(zoomValue);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // Cases 49 through 52 share one layout: two String arguments and a boolean result written
      // with writeBoolean.
      case 49:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean adhoc = config.isAdhoc(arg1, arg2);

         try {
            call.getResultStream(true).writeBoolean(adhoc);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 50:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean advanceUser = config.isAdvanceUser(arg1, arg2);

         try {
            call.getResultStream(true).writeBoolean(advanceUser);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 51:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean checkAllReportTimeOut = config.isCheckAllReportTimeOut(arg1, arg2);

         try {
            call.getResultStream(true).writeBoolean(checkAllReportTimeOut);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 52:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean closeWindow = config.isCloseWindow(arg1, arg2);

         try {
            call.getResultStream(true).writeBoolean(closeWindow);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // isComponentVisible(String, String, String): three Strings in, a boolean back.
      case 53:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean componentVisible = config.isComponentVisible(arg1, arg2, arg3);

         try {
            call.getResultStream(true).writeBoolean(componentVisible);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // isDisplayNameSortEnabled(String) is the only boolean query with a single argument.
      case 54:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean displayNameSortEnabled = config.isDisplayNameSortEnabled(arg1);

         try {
            call.getResultStream(true).writeBoolean(displayNameSortEnabled);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // isFeatureEnabled(String, String, String): three Strings in, a boolean back. Case 73 takes
      // the same three Strings plus a boolean.
      case 55:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean featureEnabled = config.isFeatureEnabled(arg1, arg2, arg3);

         try {
            call.getResultStream(true).writeBoolean(featureEnabled);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // isLocked(String, String, String): three Strings in, a boolean back.
      case 56:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean locked = config.isLocked(arg1, arg2, arg3);

         try {
            call.getResultStream(true).writeBoolean(locked);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // isNoFrame(String, String): two Strings in, a boolean back.
      case 57:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean noFrame = config.isNoFrame(arg1, arg2);

         try {
            call.getResultStream(true).writeBoolean(noFrame);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // isPipeLineMode(String, String, String): three Strings in, a boolean back.
      case 58:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean pipeLineMode = config.isPipeLineMode(arg1, arg2, arg3);

         try {
            call.getResultStream(true).writeBoolean(pipeLineMode);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // isShowGrid(String, String): two Strings in, a boolean back.
      case 59:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean showGrid = config.isShowGrid(arg1, arg2);

         try {
            call.getResultStream(true).writeBoolean(showGrid);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // isSimpleViewMode(String, String, String): three Strings in, a boolean back.
      case 60:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean simpleViewMode = config.isSimpleViewMode(arg1, arg2, arg3);

         try {
            call.getResultStream(true).writeBoolean(simpleViewMode);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // isSnapGrid(String, String): two Strings in, a boolean back.
      case 61:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean snapGrid = config.isSnapGrid(arg1, arg2);

         try {
            call.getResultStream(true).writeBoolean(snapGrid);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // isVisibleMenu(String, String, String) is the last query. From case 63 onward every method
      // returns void, so only the empty normal-return header is sent back.
      case 62:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean visibleMenu = config.isVisibleMenu(arg1, arg2, arg3);

         try {
            call.getResultStream(true).writeBoolean(visibleMenu);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setAutoRefreshInterval(String, String, int): the int is read with readInt after both
      // objects, so any int value, including negatives, is passed through unchanged.
      case 63:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setAutoRefreshInterval(arg1, arg2, intArg);

         try {
            // Opening the result stream with true is the whole reply; the caller learns only that
            // the call returned normally.
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setComponentVisible(String, String, String, boolean): the flag is a primitive read last.
      case 64:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setComponentVisible(arg1, arg2, arg3, flag);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setCurrentUILanguage takes four Strings; it and case 92 are the only cases that use arg4.
      case 65:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
            arg4 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setCurrentUILanguage(arg1, arg2, arg3, arg4);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setDHTMLContextPath(String, String): two Strings in, nothing written back.
      case 66:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setDHTMLContextPath(arg1, arg2);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setDHTMLJspUrl(String, String): two Strings in, nothing written back.
      case 67:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setDHTMLJspUrl(arg1, arg2);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setDHTMLServletUrl takes three Strings, one more than getDHTMLServletUrl in case 14.
      case 68:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setDHTMLServletUrl(arg1, arg2, arg3);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setDHTMLSkins(String, String) takes two Strings, although getDHTMLSkins in case 18 returns
      // a List.
      case 69:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setDHTMLSkins(arg1, arg2);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setDSOPanelHeight(String, String, int): two Strings, then a primitive int.
      case 70:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setDSOPanelHeight(arg1, arg2, intArg);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setDisplayNameSortEnabled(String, boolean): one String, then a primitive boolean.
      case 71:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setDisplayNameSortEnabled(arg1, flag);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setErrorPage takes one String, and getErrorPage in case 20 takes none, so this setter is
      // the only one of the pair that reads an argument.
      case 72:
         try {
            arg1 = (String)call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setErrorPage(arg1);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setFeatureEnabled(String, String, String, boolean): the same three Strings as
      // isFeatureEnabled in case 55, followed by the flag.
      case 73:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setFeatureEnabled(arg1, arg2, arg3, flag);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setFilterDisplayNameSortType(String, int): one String, then a primitive int.
      case 74:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setFilterDisplayNameSortType(arg1, intArg);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setHostName(String, String): two Strings in, nothing written back.
      case 75:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setHostName(arg1, arg2);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setHostPort takes its value as a String, read with readObject like the first argument.
      case 76:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setHostPort(arg1, arg2);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setIsCheckAllReportTimeOut(String, String, boolean): two Strings, then a primitive
      // boolean.
      case 77:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setIsCheckAllReportTimeOut(arg1, arg2, flag);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setIsNoFrame(String, String, boolean): same layout as case 77.
      case 78:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setIsNoFrame(arg1, arg2, flag);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setLeftPanelWidth(String, String, int): two Strings, then a primitive int.
      case 79:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setLeftPanelWidth(arg1, arg2, intArg);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setLockScreenTimeOut(String, String, int): same layout as case 79.
      case 80:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setLockScreenTimeOut(arg1, arg2, intArg);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setPopupFilterItemEnabled(String, int, boolean): one String, then an int and a boolean,
      // both primitives, read in that order.
      case 81:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            intArg = in.readInt();
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setPopupFilterItemEnabled(arg1, intArg, flag);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setRecordNumber(String, String, int): two Strings, then a primitive int.
      case 82:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setRecordNumber(arg1, arg2, intArg);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setReportScroll(String, int): one String, then a primitive int.
      case 83:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setReportScroll(arg1, intArg);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setSearchDisplayNameSortType(String, int): one String, then a primitive int.
      case 84:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setSearchDisplayNameSortType(arg1, intArg);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setShortcutMenu(String, String, int, boolean) takes plain values, whereas getShortcutMenu
      // in case 34 takes a Hashtable.
      case 85:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            intArg = in.readInt();
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setShortcutMenu(arg1, arg2, intArg, flag);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setSkinFilePath(String, String) has no matching getter in the operations table.
      case 86:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setSkinFilePath(arg1, arg2);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setSortDisplayNameSortType(String, int): one String, then a primitive int.
      case 87:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setSortDisplayNameSortType(arg1, intArg);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setStyle takes a String array read as one object; a null array or null elements pass
      // through to the target unchanged.
      case 88:
         try {
            strings = (String[])call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setStyle(strings);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setTitle(String, String) takes two Strings, while getTitle in case 37 takes one.
      case 89:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setTitle(arg1, arg2);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setTocPanelHeight(String, String, int): two Strings, then a primitive int.
      case 90:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setTocPanelHeight(arg1, arg2, intArg);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setToolBoxPanelHeight(String, String, int): two Strings, then a primitive int.
      case 91:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setToolBoxPanelHeight(arg1, arg2, intArg);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setUsedToolbar(String, String, String, String, boolean): four object reads, then the
      // primitive flag, which is the longest argument list in the table.
      case 92:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
            arg4 = (String)in.readObject();
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setUsedToolbar(arg1, arg2, arg3, arg4, flag);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // setZoomValue(String, String, int) is the last entry, matching opnum 93 from the hash
      // chain.
      case 93:
         try {
            ObjectInput in = call.getInputStream();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            intArg = in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         config.setZoomValue(arg1, arg2, intArg);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      // Reached when an explicit operation number lies outside 0 to 93 despite a matching
      // interface hash; the hash path cannot get here, because every hash it accepts maps to a
      // listed case.
      default:
         throw new UnmarshalException("invalid method number");
      }
   }
}
