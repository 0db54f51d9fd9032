/*
 * Receives remote method calls for a report engine and turns each into a direct call on the local
 * JRReportEngine object. dispatch first settles an operation index. When the index is negative it
 * looks the index up from the per-method hash; otherwise it checks the interface hash. It then
 * reads the arguments from the call's input stream in declaration order, releases that stream,
 * invokes the engine method and writes any boolean or object result to the result stream. The
 * static operations table lists the 36 remote signatures in the same index order the switch uses.
 * Failures reading arguments become UnmarshalException, failures writing the return become
 * MarshalException, and exceptions thrown by the engine itself propagate out of dispatch
 * unchanged.
 */
package jet.server.jrc.engine;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.OutputStream;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.HashMap;
import java.util.Vector;

import jet.bean.ExcelParameter;
import jet.bean.ExportInfo;
import jet.bean.HtmlParameter;
import jet.bean.JRCoverInfo;
import jet.bean.JRFaxServerInfo;
import jet.bean.MailInformation;
import jet.bean.PDFParameter;
import jet.bean.RtfParameter;
import jet.bean.TextParameter;
import jet.bean.XmlParameter;

/**
 * Holds no per-call state: the only fields are two static constants, and every variable dispatch
 * uses is local, so one instance can serve calls from several threads without sharing anything it
 * owns.
 */
public final class JRReportEngine_Skel implements Skeleton {
    /**
     * Index i in this table describes the method that switch case i invokes. For example, entry 0
     * is addRefreshListener and entry 35 is sendFax, matching cases 0 and 35. Adding, removing or
     * reordering a remote method means changing this table, the hash chain and the switch
     * together.
     */
    private static final Operation[] operations = {new Operation("void addRefreshListener(java.lang.String)"), new Operation("void deleteTempRstFile()"), new Operation("boolean exportHtmlBodyToStream(jet.bean.ExportInfo, java.io.OutputStream, jet.bean.HtmlParameter, java.lang.String)"), new Operation("void exportRSD()"), new Operation("void exportRST()"), new Operation("boolean exportToDhtml(boolean, java.lang.String, jet.bean.HtmlParameter)"), new Operation("void exportToFaxServer(jet.bean.ExportInfo, java.lang.String, jet.bean.JRFaxServerInfo, jet.bean.JRCoverInfo)"), new Operation("boolean exportToHtml(boolean, java.lang.String, jet.bean.HtmlParameter)"), new Operation("void exportToMail(jet.bean.MailInformation)"), new Operation("void exportToMultiMail(java.lang.String, jet.bean.MailInformation)"), new Operation("boolean exportToPS(boolean, java.lang.String, boolean)"), new Operation("boolean exportToPdf(boolean, java.lang.String, jet.bean.PDFParameter)"), new Operation("boolean exportToRtf(boolean, java.lang.String, jet.bean.RtfParameter)"), new Operation("boolean exportToText(boolean, java.lang.String, jet.bean.TextParameter)"), new Operation("boolean exportToXML(boolean, java.lang.String, jet.bean.XmlParameter)"), new Operation("boolean exportToXls(boolean, java.lang.String, jet.bean.ExcelParameter)"), new Operation("void filenamesExit()"), new Operation("void free(boolean, boolean)"), new Operation("java.lang.String getCom()"), new Operation("java.lang.String getFilename(int)"), new Operation("java.util.HashMap getFilenames()"), new Operation("java.lang.String getLastPage()"), new Operation("java.lang.String getPrintReason()"), new Operation("java.lang.String getReason()"), new Operation("java.lang.String getReasonWithThrowable()"), new Operation("java.lang.String getReportName()"), new Operation("java.lang.String getStatus()"), new Operation("java.lang.String getTempPath()"), new Operation("boolean htmlPipe(java.lang.String, java.lang.String, java.lang.String, jet.bean.HtmlParameter)"), new Operation("boolean isLocal()"), new Operation("boolean isSharedTemp()"), new Operation("void print(int, java.util.Vector, java.lang.String)"), new Operation("void print(java.lang.String, java.lang.String)"), new Operation("boolean printReportJDK14(java.lang.String, java.util.Vector, java.util.Vector, java.lang.String)"), new Operation("void runReport()"), new Operation("void sendFax(int, boolean, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean, boolean, boolean, boolean)")};
    /**
     * Compared against the hash that callers send with a non-negative operation number; any other
     * value makes dispatch reject the call before any argument is read.
     */
    private static final long interfaceHash = -1342058103606096571L;

    /**
     * Hands out a copy of the table so a caller that replaces elements cannot change the shared
     * static array. The copy is shallow, so the Operation objects themselves are the same
     * instances.
     */
    @Deprecated
    public Operation[] getOperations() {
        try {
            return (Operation[]) operations.clone();
        } catch (Throwable thrown) {
            // sneakyThrow always throws, and its RuntimeException return type lets this line be
            // written as a throw statement, so the compiler accepts that the method ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Serves one remote call. The steps follow a fixed order: resolve the operation index, read
     * every argument, release the input stream, call the engine, then open the result stream and
     * write the return value. The result stream is only opened after the engine method returns
     * normally, so an exception from the engine leaves this method without a result stream ever
     * being requested. The throws Exception clause lets engine exceptions pass through untouched.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
        // a negative operation number means the call is identified by its method hash
        if (opnum < 0) {
            // Each constant selects exactly one operation index, in the same order as the
            // operations table. For example, a hash that matches the first constant yields index
            // 0, which is then handled exactly like a call that arrived with opnum 0.
            if (hash == 2122073634065649927L) {
                opnum = 0;
            } else if (hash == -3549164863938696110L) {
                opnum = 1;
            } else if (hash == 4087897882422330015L) {
                opnum = 2;
            } else if (hash == 7435013395516217617L) {
                opnum = 3;
            } else if (hash == 228272871985686348L) {
                opnum = 4;
            } else if (hash == -4189125335118534340L) {
                opnum = 5;
            } else if (hash == -3810089008176758180L) {
                opnum = 6;
            } else if (hash == -4929158276571439942L) {
                opnum = 7;
            } else if (hash == -5580763001803516555L) {
                opnum = 8;
            } else if (hash == 369888770791434363L) {
                opnum = 9;
            } else if (hash == 6282612630963803423L) {
                opnum = 10;
            } else if (hash == 4826915629248464020L) {
                opnum = 11;
            } else if (hash == 8894798023788330320L) {
                opnum = 12;
            } else if (hash == 1749915874042264159L) {
                opnum = 13;
            } else if (hash == -1405777470548427853L) {
                opnum = 14;
            } else if (hash == -6418803196819988517L) {
                opnum = 15;
            } else if (hash == -1377614256359342649L) {
                opnum = 16;
            } else if (hash == -8042089021289958893L) {
                opnum = 17;
            } else if (hash == 2438772401287275632L) {
                opnum = 18;
            } else if (hash == 4349439568796925034L) {
                opnum = 19;
            } else if (hash == -9059527388499765191L) {
                opnum = 20;
            } else if (hash == -3015727863665896732L) {
                opnum = 21;
            } else if (hash == -3403788050840494246L) {
                opnum = 22;
            } else if (hash == 2985551734096099757L) {
                opnum = 23;
            } else if (hash == 4742042721314373357L) {
                opnum = 24;
            } else if (hash == -7006325850794251163L) {
                opnum = 25;
            } else if (hash == 9222340217560959721L) {
                opnum = 26;
            } else if (hash == 7487756395967066481L) {
                opnum = 27;
            } else if (hash == 3918105624711160758L) {
                opnum = 28;
            } else if (hash == 6017501502699902267L) {
                opnum = 29;
            } else if (hash == 6830587289297209419L) {
                opnum = 30;
            } else if (hash == -1223870278633264820L) {
                opnum = 31;
            } else if (hash == -5551643634578689361L) {
                opnum = 32;
            } else if (hash == 7441437243133719060L) {
                opnum = 33;
            } else if (hash == -6200644243504453304L) {
                opnum = 34;
            } else {
                // The last constant is tested separately so that a hash matching none of the 36
                // constants ends the call here with "invalid method hash", before the input stream
                // is touched.
                if (hash != -5226578285405459760L) {
                    throw new UnmarshalException("invalid method hash");
                }

                opnum = 35;
            }
        } else if (hash != interfaceHash) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }

        // The cast is unconditional, so a remote object of any other type fails here with
        // ClassCastException before any argument is read.
        JRReportEngine engine = (JRReportEngine) remote;

        // The same locals are reused by many cases; each case assigns every variable it reads
        // before using it, which keeps the compiler's definite-assignment check satisfied across
        // the shared declarations.
        ObjectInput input;
        String text;
        ExportInfo exportInfo;
        OutputStream outputStream;
        HtmlParameter htmlParameter;
        boolean result;
        boolean flag;
        boolean secondFlag;
        String name;
        int number;
        String second;
        String third;
        String value;
        PDFParameter pdfParameter;
        RtfParameter rtfParameter;
        TextParameter textParameter;
        XmlParameter xmlParameter;
        ExcelParameter excelParameter;
        MailInformation mailInformation;
        JRFaxServerInfo faxServerInfo;
        JRCoverInfo coverInfo;
        Vector vector;
        Vector secondVector;
        int faxMode;
        boolean faxFlag;
        String faxText1;
        String faxText2;
        String faxText3;
        String faxText4;
        String faxText5;
        String faxText6;
        boolean faxFlag1;
        boolean faxFlag2;
        boolean faxFlag3;
        boolean faxFlag4;
        // The switch only sees 0 to 35 from the hash path. A caller-supplied index outside that
        // range that passed the interface-hash check reaches the default branch.
        switch (opnum) {
            case 0:
                try {
                    input = call.getInputStream();
                    // A wrong argument type shows up as a ClassCastException from this cast. That
                    // exception is not one of the two caught below, so it leaves dispatch
                    // unwrapped, although the finally still releases the stream.
                    text = (String) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Releasing in finally frees the input stream whether the reads succeed or
                    // throw, and it always happens before the engine method runs.
                    call.releaseInputStream();
                }

                // Any exception from the engine leaves dispatch here, so the result stream below
                // is never obtained for this call.
                engine.addRefreshListener(text);

                try {
                    // Passing true marks a normal return; for a void method nothing further is
                    // written, and an IOException while opening the stream becomes
                    // MarshalException.
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 1:
                // Operations without parameters release the input stream directly; there is
                // nothing to read, so no try block or unmarshalling handler is needed.
                call.releaseInputStream();
                engine.deleteTempRstFile();

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Reads four objects in signature order. The order matters because the stream is
            // positional, so swapping two reads would cast the wrong value, for example an
            // OutputStream to ExportInfo.
            case 2:
                try {
                    input = call.getInputStream();
                    exportInfo = (ExportInfo) input.readObject();
                    // The output stream arrives as a serialized object like every other argument,
                    // so whatever readObject yields for it is what the engine writes the HTML body
                    // into.
                    outputStream = (OutputStream) input.readObject();
                    htmlParameter = (HtmlParameter) input.readObject();
                    name = (String) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = engine.exportHtmlBodyToStream(exportInfo, outputStream, htmlParameter, name);

                try {
                    // The boolean result is written as a primitive with writeBoolean, matching the
                    // boolean return type in the operations table, rather than as a boxed object.
                    call.getResultStream(true).writeBoolean(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 3:
                call.releaseInputStream();
                engine.exportRSD();

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 4:
                call.releaseInputStream();
                engine.exportRST();

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // A primitive boolean precedes the objects, so the first read is readBoolean, and
            // readObject follows for the String and HtmlParameter, in the same order as the
            // exportToDhtml signature.
            case 5:
                try {
                    input = call.getInputStream();
                    flag = input.readBoolean();
                    name = (String) input.readObject();
                    htmlParameter = (HtmlParameter) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = engine.exportToDhtml(flag, name, htmlParameter);

                try {
                    call.getResultStream(true).writeBoolean(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // The four arguments go to exportToFaxServer in the order they were read: ExportInfo,
            // String, JRFaxServerInfo, JRCoverInfo.
            case 6:
                try {
                    input = call.getInputStream();
                    exportInfo = (ExportInfo) input.readObject();
                    name = (String) input.readObject();
                    faxServerInfo = (JRFaxServerInfo) input.readObject();
                    coverInfo = (JRCoverInfo) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                engine.exportToFaxServer(exportInfo, name, faxServerInfo, coverInfo);

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Shares its argument layout with case 5 (boolean, String, HtmlParameter), but calls
            // exportToHtml instead of exportToDhtml.
            case 7:
                try {
                    input = call.getInputStream();
                    flag = input.readBoolean();
                    name = (String) input.readObject();
                    htmlParameter = (HtmlParameter) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = engine.exportToHtml(flag, name, htmlParameter);

                try {
                    call.getResultStream(true).writeBoolean(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // A single MailInformation object is the only argument; a void return means only the
            // result stream header is produced.
            case 8:
                try {
                    input = call.getInputStream();
                    mailInformation = (MailInformation) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                engine.exportToMail(mailInformation);

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // The String is read before the MailInformation, following the
            // exportToMultiMail(String, MailInformation) signature.
            case 9:
                try {
                    input = call.getInputStream();
                    name = (String) input.readObject();
                    mailInformation = (MailInformation) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                engine.exportToMultiMail(name, mailInformation);

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Here both primitive reads surround one object read: boolean, then String, then
            // boolean, in the same order as exportToPS(boolean, String, boolean).
            case 10:
                try {
                    input = call.getInputStream();
                    flag = input.readBoolean();
                    name = (String) input.readObject();
                    secondFlag = input.readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = engine.exportToPS(flag, name, secondFlag);

                try {
                    call.getResultStream(true).writeBoolean(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Cases 11 to 15 share one shape: boolean, String, then a format-specific parameter
            // object, with the boolean result written back. Only the parameter type and the engine
            // method differ between them.
            case 11:
                try {
                    input = call.getInputStream();
                    flag = input.readBoolean();
                    name = (String) input.readObject();
                    pdfParameter = (PDFParameter) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = engine.exportToPdf(flag, name, pdfParameter);

                try {
                    call.getResultStream(true).writeBoolean(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // RTF variant of the shared shape; the third argument is cast to RtfParameter.
            case 12:
                try {
                    input = call.getInputStream();
                    flag = input.readBoolean();
                    name = (String) input.readObject();
                    rtfParameter = (RtfParameter) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = engine.exportToRtf(flag, name, rtfParameter);

                try {
                    call.getResultStream(true).writeBoolean(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Text variant of the shared shape; the third argument is cast to TextParameter.
            case 13:
                try {
                    input = call.getInputStream();
                    flag = input.readBoolean();
                    name = (String) input.readObject();
                    textParameter = (TextParameter) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = engine.exportToText(flag, name, textParameter);

                try {
                    call.getResultStream(true).writeBoolean(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // XML variant of the shared shape; the third argument is cast to XmlParameter.
            case 14:
                try {
                    input = call.getInputStream();
                    flag = input.readBoolean();
                    name = (String) input.readObject();
                    xmlParameter = (XmlParameter) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = engine.exportToXML(flag, name, xmlParameter);

                try {
                    call.getResultStream(true).writeBoolean(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Spreadsheet variant of the shared shape; the third argument is cast to
            // ExcelParameter and passed to exportToXls.
            case 15:
                try {
                    input = call.getInputStream();
                    flag = input.readBoolean();
                    name = (String) input.readObject();
                    excelParameter = (ExcelParameter) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = engine.exportToXls(flag, name, excelParameter);

                try {
                    call.getResultStream(true).writeBoolean(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // No arguments and no return value: release, invoke filenamesExit, then open the
            // result stream.
            case 16:
                call.releaseInputStream();
                engine.filenamesExit();

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 17:
                try {
                    // Only primitives are read, so a DataInput view of the ObjectInput is enough,
                    // and ClassNotFoundException cannot arise. That is why only IOException is
                    // caught here.
                    DataInput flagInput = call.getInputStream();
                    flag = flagInput.readBoolean();
                    secondFlag = flagInput.readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // The two booleans reach free in the order read; swapping the reads would silently
                // swap their meanings, because both have the same type.
                engine.free(flag, secondFlag);

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Cases 18 and 21 to 27 share this shape: no arguments, a String from the engine,
            // written back with writeObject, so a null return is sent as a null reference.
            case 18:
                call.releaseInputStream();
                value = engine.getCom();

                try {
                    // writeObject serializes the returned String; an IOException during that write
                    // becomes MarshalException after the engine call has already completed.
                    call.getResultStream(true).writeObject(value);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 19:
                try {
                    ObjectInput filenameInput = call.getInputStream();
                    // A single int is read with readInt; as in case 17, only IOException needs
                    // handling because no class has to be resolved.
                    number = filenameInput.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // The int is passed through unchanged; any range check on it is left to the
                // engine's getFilename.
                name = engine.getFilename(number);

                try {
                    call.getResultStream(true).writeObject(name);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 20:
                call.releaseInputStream();
                // The HashMap is written with writeObject, so every key and value in it must be
                // serializable or the write fails with an IOException reported as
                // MarshalException.
                HashMap filenames = engine.getFilenames();

                try {
                    call.getResultStream(true).writeObject(filenames);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Same shape as case 18, calling getLastPage.
            case 21:
                call.releaseInputStream();
                value = engine.getLastPage();

                try {
                    call.getResultStream(true).writeObject(value);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Same shape as case 18, calling getPrintReason.
            case 22:
                call.releaseInputStream();
                value = engine.getPrintReason();

                try {
                    call.getResultStream(true).writeObject(value);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Same shape as case 18, calling getReason.
            case 23:
                call.releaseInputStream();
                value = engine.getReason();

                try {
                    call.getResultStream(true).writeObject(value);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Same shape as case 18, calling getReasonWithThrowable.
            case 24:
                call.releaseInputStream();
                value = engine.getReasonWithThrowable();

                try {
                    call.getResultStream(true).writeObject(value);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Same shape as case 18, calling getReportName.
            case 25:
                call.releaseInputStream();
                value = engine.getReportName();

                try {
                    call.getResultStream(true).writeObject(value);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Same shape as case 18, calling getStatus.
            case 26:
                call.releaseInputStream();
                value = engine.getStatus();

                try {
                    call.getResultStream(true).writeObject(value);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Same shape as case 18, calling getTempPath.
            case 27:
                call.releaseInputStream();
                value = engine.getTempPath();

                try {
                    call.getResultStream(true).writeObject(value);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Three Strings and an HtmlParameter are read in signature order for htmlPipe. The
            // three Strings differ only by position, so their read order alone decides which
            // parameter each becomes.
            case 28:
                try {
                    input = call.getInputStream();
                    name = (String) input.readObject();
                    second = (String) input.readObject();
                    third = (String) input.readObject();
                    htmlParameter = (HtmlParameter) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                result = engine.htmlPipe(name, second, third, htmlParameter);

                try {
                    call.getResultStream(true).writeBoolean(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Cases 29 and 30 take no arguments and write the engine's boolean answer back with
            // writeBoolean.
            case 29:
                call.releaseInputStream();
                result = engine.isLocal();

                try {
                    call.getResultStream(true).writeBoolean(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 30:
                call.releaseInputStream();
                result = engine.isSharedTemp();

                try {
                    call.getResultStream(true).writeBoolean(result);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // First of the two print overloads. The int is read as a primitive before the Vector
            // and String objects, and opnum 31 alone, not the argument values, selects this
            // overload.
            case 31:
                try {
                    input = call.getInputStream();
                    number = input.readInt();
                    vector = (Vector) input.readObject();
                    value = (String) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                engine.print(number, vector, value);

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Second print overload, taking two Strings; it is reached only through index 32 or
            // its own method hash, never by inspecting the arguments.
            case 32:
                try {
                    input = call.getInputStream();
                    name = (String) input.readObject();
                    second = (String) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                engine.print(name, second);

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Reads String, Vector, Vector, String in signature order. The two Vectors share a
            // type, so their relative read order alone decides which engine parameter each
            // becomes.
            case 33:
                try {
                    input = call.getInputStream();
                    name = (String) input.readObject();
                    vector = (Vector) input.readObject();
                    secondVector = (Vector) input.readObject();
                    value = (String) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // The boolean result is held in flag instead of result; either local works because
                // the value is written back immediately below.
                flag = engine.printReportJDK14(name, vector, secondVector, value);

                try {
                    call.getResultStream(true).writeBoolean(flag);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // No arguments: runReport is invoked after the stream is released, and only a
            // normal-return header is sent back.
            case 34:
                call.releaseInputStream();
                engine.runReport();

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // sendFax has fourteen parameters: an int, a boolean, eight Strings and four booleans.
            // Every read below has to follow that exact order, because a single misplaced
            // primitive read shifts all later values.
            case 35:
                try {
                    ObjectInput faxInput = call.getInputStream();
                    faxMode = faxInput.readInt();
                    faxFlag = faxInput.readBoolean();
                    faxText1 = (String) faxInput.readObject();
                    faxText2 = (String) faxInput.readObject();
                    faxText3 = (String) faxInput.readObject();
                    faxText4 = (String) faxInput.readObject();
                    faxText5 = (String) faxInput.readObject();
                    faxText6 = (String) faxInput.readObject();
                    text = (String) faxInput.readObject();
                    value = (String) faxInput.readObject();
                    // The four trailing booleans are read with readBoolean as primitives after the
                    // last String object; they are passed on positionally as faxFlag1 to faxFlag4.
                    faxFlag1 = faxInput.readBoolean();
                    faxFlag2 = faxInput.readBoolean();
                    faxFlag3 = faxInput.readBoolean();
                    faxFlag4 = faxInput.readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // The reused text and value locals carry the seventh and eighth Strings, so the
                // argument order here matches the read order above rather than the variable names.
                engine.sendFax(faxMode, faxFlag, faxText1, faxText2, faxText3, faxText4, faxText5, faxText6, text, value, faxFlag1, faxFlag2, faxFlag3, faxFlag4);

                try {
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            // Reached only through a non-negative index above 35 that came with the correct
            // interface hash, because the hash path yields 0 to 35 or throws earlier.
            default:
                throw new UnmarshalException("invalid method number");
        }

    }

    /**
     * Throws any Throwable, checked ones included, without declaring it. T is inferred as
     * RuntimeException at the call site, and the cast to T is erased, so the original object is
     * thrown unchanged and no wrapper is added.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
