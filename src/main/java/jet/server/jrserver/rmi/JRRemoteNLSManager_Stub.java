/*
 * Client-side RMI proxy for the remote NLS manager: each interface method forwards its arguments
 * through the inherited RemoteRef and returns the deserialized reply. The static initializer
 * decides once, for all instances, whether RemoteRef offers the Method-based invoke. If it does, a
 * call passes a cached Method, an argument array and a per-method hash. Otherwise the call opens a
 * RemoteCall by index into the operations table, writes the arguments in declaration order,
 * invokes, reads the result and releases the call with done. Both paths share one exception filter
 * that rethrows unchecked and declared exceptions and wraps other checked ones in
 * UnexpectedException.
 */
package jet.server.jrserver.rmi;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import jet.jetc.ReadFailureException;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.UnknownResource;
import jet.server.intf.jrs.RemoteNLSManager;
import jet.server.jrc.resource.nls.NLSContent;
import jet.server.jrc.resource.nls.NLSFontMap;

public final class JRRemoteNLSManager_Stub extends RemoteStub implements RemoteNLSManager, Remote {
    /**
     * Signatures indexed by operation number: the index each method passes to newCall, from 0 for
     * getAllAvailableContentsFromReport to 18 for setFontMap, selects its entry here. The entries
     * must therefore keep the same order as the numbers hard-coded in the methods below.
     */
    private static final Operation[] operations = new Operation[] {
        new Operation("java.util.Map getAllAvailableContentsFromReport(java.lang.String, java.lang.String, java.util.Locale)[]"), 
        new Operation("java.lang.String getAllSubReportsFromMainReportRealPath(java.lang.String, int, java.lang.String)[]"), 
        new Operation("jet.server.jrc.resource.nls.NLSContent getAvailableCategoryContents(java.lang.String, int, java.util.Locale, java.lang.String)"), 
        new Operation("jet.server.jrc.resource.nls.NLSContent getAvailableCategoryContents(java.lang.String, java.util.Locale)"), 
        new Operation("java.util.Map getAvailableContentsFromReport(java.lang.String, int, java.lang.String, int, java.util.Locale, java.lang.String)[]"), 
        new Operation("java.lang.String getAvailableEncoding()[]"), 
        new Operation("java.util.Locale getAvailableLocales()[]"), 
        new Operation("java.util.Locale getAvailableLocalesOfFontMaps(java.lang.String)[]"), 
        new Operation("java.util.Locale getAvailableLocalesOfReport(java.lang.String)[]"), 
        new Operation("java.util.Locale getAvailableLocalesOfReport(java.lang.String, int, java.lang.String)[]"), 
        new Operation("java.lang.String getEncoding(java.lang.String, int, java.util.Locale, java.lang.String)"), 
        new Operation("jet.server.jrc.resource.nls.NLSFontMap getFontMap(java.util.Locale, java.lang.String)"), 
        new Operation("java.util.Properties getGlobalNls(int, java.util.Locale)"), 
        new Operation("boolean isNationalLanguageSupport(java.lang.String, int, java.lang.String)"), 
        new Operation("void removeFontMap(java.util.Locale, java.lang.String)"), 
        new Operation("void removeReportNLS(jet.server.jrc.resource.nls.NLSContent, java.lang.String)"), 
        new Operation("void saveGlobalNls(int, java.util.Locale, java.util.Properties)"), 
        new Operation("void saveReportNLS(jet.server.jrc.resource.nls.NLSContent, java.lang.String)"), 
        new Operation("void setFontMap(jet.server.jrc.resource.nls.NLSFontMap, java.lang.String)")
    };
    
    /**
     * Hash of the whole remote interface, sent with each operation-number call so the receiving
     * side can check that both ends agree on the interface; only the fallback path passes it.
     */
    private static final long interfaceHash = -7479485780117125379L;
    /**
     * Fixed serialization version, so stub instances written and read when passed between
     * processes keep a compatible class identity.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Written only by the static initializer and read at the start of every remote method to
     * choose a protocol; it ends up true only when RemoteRef has the four-argument invoke and
     * every Method lookup succeeded.
     */
    private static boolean useNewInvoke;
    /**
     * Cached reflective handles, one per remote method and numbered like the operations table;
     * they are used only by the Method-based invoke, and that path is taken only when all of them
     * were found.
     */
    private static java.lang.reflect.Method $method_getAllAvailableContentsFromReport_0;
    private static java.lang.reflect.Method $method_getAllSubReportsFromMainReportRealPath_1;
    private static java.lang.reflect.Method $method_getAvailableCategoryContents_2;
    private static java.lang.reflect.Method $method_getAvailableCategoryContents_3;
    private static java.lang.reflect.Method $method_getAvailableContentsFromReport_4;
    private static java.lang.reflect.Method $method_getAvailableEncoding_5;
    private static java.lang.reflect.Method $method_getAvailableLocales_6;
    private static java.lang.reflect.Method $method_getAvailableLocalesOfFontMaps_7;
    private static java.lang.reflect.Method $method_getAvailableLocalesOfReport_8;
    private static java.lang.reflect.Method $method_getAvailableLocalesOfReport_9;
    private static java.lang.reflect.Method $method_getEncoding_10;
    private static java.lang.reflect.Method $method_getFontMap_11;
    private static java.lang.reflect.Method $method_getGlobalNls_12;
    private static java.lang.reflect.Method $method_isNationalLanguageSupport_13;
    private static java.lang.reflect.Method $method_removeFontMap_14;
    private static java.lang.reflect.Method $method_removeReportNLS_15;
    private static java.lang.reflect.Method $method_saveGlobalNls_16;
    private static java.lang.reflect.Method $method_saveReportNLS_17;
    private static java.lang.reflect.Method $method_setFontMap_18;
    
    // Use the method-based invoke protocol when RemoteRef supports it, otherwise fall back to operation calls.
    static {
        try {
            // Probes for the Method-based invoke; a NoSuchMethodException here skips every lookup
            // below and leaves the fallback protocol in force.
            RemoteRef.class.getMethod("invoke", new Class[] { Remote.class, Method.class, Object[].class, Long.TYPE });
            // Set before the lookups on purpose: if any later getMethod throws, the catch resets
            // it to false, so a true value means every cached Method is non-null.
            useNewInvoke = true;
            // Parameter types must match the interface declarations exactly, using Integer.TYPE
            // for int parameters, otherwise getMethod throws and the whole class falls back to
            // operation calls.
            $method_getAllAvailableContentsFromReport_0 = RemoteNLSManager.class.getMethod("getAllAvailableContentsFromReport", new Class[] { String.class, String.class, Locale.class });
            $method_getAllSubReportsFromMainReportRealPath_1 = RemoteNLSManager.class.getMethod("getAllSubReportsFromMainReportRealPath", new Class[] { String.class, Integer.TYPE, String.class });
            $method_getAvailableCategoryContents_2 = RemoteNLSManager.class.getMethod("getAvailableCategoryContents", new Class[] { String.class, Integer.TYPE, Locale.class, String.class });
            // Second overload of getAvailableCategoryContents, told apart from the first only by
            // its parameter list; it gets its own handle here and operation number 3 in the
            // fallback.
            $method_getAvailableCategoryContents_3 = RemoteNLSManager.class.getMethod("getAvailableCategoryContents", new Class[] { String.class, Locale.class });
            $method_getAvailableContentsFromReport_4 = RemoteNLSManager.class.getMethod("getAvailableContentsFromReport", new Class[] { String.class, Integer.TYPE, String.class, Integer.TYPE, Locale.class, String.class });
            $method_getAvailableEncoding_5 = RemoteNLSManager.class.getMethod("getAvailableEncoding", new Class[] {});
            $method_getAvailableLocales_6 = RemoteNLSManager.class.getMethod("getAvailableLocales", new Class[] {});
            $method_getAvailableLocalesOfFontMaps_7 = RemoteNLSManager.class.getMethod("getAvailableLocalesOfFontMaps", new Class[] { String.class });
            // The two getAvailableLocalesOfReport overloads likewise get separate handles,
            // matching operation numbers 8 and 9.
            $method_getAvailableLocalesOfReport_8 = RemoteNLSManager.class.getMethod("getAvailableLocalesOfReport", new Class[] { String.class });
            $method_getAvailableLocalesOfReport_9 = RemoteNLSManager.class.getMethod("getAvailableLocalesOfReport", new Class[] { String.class, Integer.TYPE, String.class });
            $method_getEncoding_10 = RemoteNLSManager.class.getMethod("getEncoding", new Class[] { String.class, Integer.TYPE, Locale.class, String.class });
            $method_getFontMap_11 = RemoteNLSManager.class.getMethod("getFontMap", new Class[] { Locale.class, String.class });
            $method_getGlobalNls_12 = RemoteNLSManager.class.getMethod("getGlobalNls", new Class[] { Integer.TYPE, Locale.class });
            $method_isNationalLanguageSupport_13 = RemoteNLSManager.class.getMethod("isNationalLanguageSupport", new Class[] { String.class, Integer.TYPE, String.class });
            $method_removeFontMap_14 = RemoteNLSManager.class.getMethod("removeFontMap", new Class[] { Locale.class, String.class });
            $method_removeReportNLS_15 = RemoteNLSManager.class.getMethod("removeReportNLS", new Class[] { NLSContent.class, String.class });
            $method_saveGlobalNls_16 = RemoteNLSManager.class.getMethod("saveGlobalNls", new Class[] { Integer.TYPE, Locale.class, Properties.class });
            $method_saveReportNLS_17 = RemoteNLSManager.class.getMethod("saveReportNLS", new Class[] { NLSContent.class, String.class });
            $method_setFontMap_18 = RemoteNLSManager.class.getMethod("setFontMap", new Class[] { NLSFontMap.class, String.class });
        } catch (java.lang.NoSuchMethodException _nsme) {
            // Fallback for the whole class: every method then uses newCall with its index into
            // operations and interfaceHash instead of the cached Method handles.
            useNewInvoke = false;
        }
    }
    
    /**
     * Leaves the inherited reference unset; remote calls dereference this.ref, so a working stub
     * is built with the RemoteRef constructor or has its reference restored by RemoteObject
     * deserialization.
     */
    public JRRemoteNLSManager_Stub() {
        super();
    }
    
    /**
     * Wraps the given reference; every method routes its call through it, while the protocol
     * choice is shared by all instances through the static fields.
     */
    public JRRemoteNLSManager_Stub(final RemoteRef ref) {
        super(ref);
    }
    
    /**
     * Resolves a class by name and turns the checked ClassNotFoundException into
     * NoClassDefFoundError, an Error, so callers need no checked handling.
     */
    static Class class$(final String name) {
        try {
            return Class.forName(name);
        } catch (final ClassNotFoundException _classNotFoundException) {
            throw new NoClassDefFoundError(_classNotFoundException.getMessage());
        }
    }
    
    /**
     * The reply is an array of raw Maps as declared by the interface; on either path a reply of
     * another type makes the cast throw ClassCastException, which passes through the
     * RuntimeException clause unchanged.
     */
    @SuppressWarnings("rawtypes")
	public Map[] getAllAvailableContentsFromReport(final String path, final String mode, final Locale locale) throws RemoteException, ReadFailureException, UnknownResource {
        try {
            if (useNewInvoke) {
                // The last argument is the method hash that identifies this method to the receiver
                // under the Method-based protocol; RemoteRef marshals the arguments and unmarshals
                // the reply itself, so no stream handling or done call is needed on this path.
                return (Map[]) this.ref.invoke(this, $method_getAllAvailableContentsFromReport_0, new Object[] { path, mode, locale }, -3594824853651676645L);
            }
            // Index 0 selects the first operations entry; the returned RemoteCall holds the
            // connection until done is called on it.
            RemoteCall localRemoteCall = this.ref.newCall(this, operations, 0, interfaceHash);
            try {
                final ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                // Arguments are written in declaration order and read back by the receiver in that
                // same order, so reordering these writes would mismatch the values on the other
                // side.
                localObjectOutput.writeObject(path);
                localObjectOutput.writeObject(mode);
                localObjectOutput.writeObject(locale);
            } catch (final IOException ex) {
                // A write failure becomes MarshalException, a RemoteException subtype, so it
                // leaves through the declared RemoteException clause rather than being wrapped.
                throw new MarshalException("error marshalling arguments", ex);
            }
            // Sends the marshalled call and waits for the reply; an exception thrown by the remote
            // method is raised from this call before any result is read.
            this.ref.invoke(localRemoteCall);
            try {
                return (Map[]) localRemoteCall.getInputStream().readObject();
            } catch (final IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (final ClassNotFoundException ex2) {
                throw new UnmarshalException("error unmarshalling return", ex2);
            } finally {
                // In finally so the call is released whether reading the result succeeds, fails to
                // find a class, or hits an I/O error.
                this.ref.done(localRemoteCall);
            }
	    }
	    catch (final RuntimeException x0) {
	        // Checked first so unchecked exceptions, including a failed cast of the reply, keep
	        // their type instead of reaching the final Exception clause.
	        throw x0;
	    }
	    catch (final RemoteException x) {
	        throw x;
	    }
	    catch (final ReadFailureException x1) {
	        throw x1;
	    }
	    catch (final UnknownResource x2) {
	        throw x2;
	    }
	    catch (final Exception x3) {
	        // Any other Exception that reaches this point is one the interface does not declare;
	        // wrapping it in UnexpectedException, a RemoteException subtype, keeps the method
	        // within its throws clause.
	        throw new UnexpectedException("undeclared checked exception", x3);
	    }
	}
    
    public String[] getAllSubReportsFromMainReportRealPath(final String path, final int n, final String encoding) throws RemoteException, NoPrivilegeException, UnknownResource {
        try {
            if (useNewInvoke) {
                // The int is boxed into an Integer because this invoke takes an Object array; the
                // Method's int parameter type tells RMI how to marshal it.
                return (String[]) this.ref.invoke(this, $method_getAllSubReportsFromMainReportRealPath_1, new Object[] { path, new Integer(n), encoding }, 3351270880755898039L);
            }
            RemoteCall localRemoteCall = this.ref.newCall(this, operations, 1, interfaceHash);
            try {
                final ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(path);
                // Written with writeInt rather than writeObject, matching the int parameter in
                // operations entry 1, so it travels as a primitive with no object header.
                localObjectOutput.writeInt(n);
                localObjectOutput.writeObject(encoding);
            } catch (final IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(localRemoteCall);
            try {
                return (String[]) localRemoteCall.getInputStream().readObject();
            } catch (final IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (final ClassNotFoundException ex2) {
                throw new UnmarshalException("error unmarshalling return", ex2);
            } finally {
                this.ref.done(localRemoteCall);
            }
	    }
	    catch (final RuntimeException x0) {
	        throw x0;
	    }
	    catch (final RemoteException x) {
	        throw x;
	    }
	    catch (final NoPrivilegeException x1) {
	        // Declared by this method, so a NoPrivilegeException raised for the call is rethrown
	        // unchanged rather than wrapped.
	        throw x1;
	    }
	    catch (final UnknownResource resource) {
	        throw resource;
	    }
	    catch (final Exception x2) {
	        throw new UnexpectedException("undeclared checked exception", x2);
	    }
	}
    
    /**
     * Declares IOException; since RemoteException extends IOException, the IOException clause
     * below also passes through remote failures, MarshalException and UnmarshalException
     * unchanged.
     */
    public NLSContent getAvailableCategoryContents(final String category, final int n, final Locale locale, final String assetDir) throws IOException, RemoteException, NoPrivilegeException, UnknownResource {
        try {
            if (useNewInvoke) {
                return (NLSContent) this.ref.invoke(this, $method_getAvailableCategoryContents_2, new Object[] { category, new Integer(n), locale, assetDir }, 8124198595321176736L);
            }
            RemoteCall localRemoteCall = this.ref.newCall(this, operations, 2, interfaceHash);
            try {
                final ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(category);
                localObjectOutput.writeInt(n);
                localObjectOutput.writeObject(locale);
                // Four values go out in order: category, the int, locale and assetDir, matching
                // operations entry 2.
                localObjectOutput.writeObject(assetDir);
            } catch (final IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(localRemoteCall);
            try {
                return (NLSContent) localRemoteCall.getInputStream().readObject();
            } catch (final IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (final ClassNotFoundException ex2) {
                throw new UnmarshalException("error unmarshalling return", ex2);
            } finally {
                this.ref.done(localRemoteCall);
            }
	    }
	    catch (final RuntimeException x0) {
	        throw x0;
	    }
	    catch (final IOException x) {
	        // Stands in for a RemoteException clause, which would be redundant here because every
	        // RemoteException is an IOException.
	        throw x;
	    }
	    catch (final NoPrivilegeException x1) {
	        throw x1;
	    }
	    catch (final UnknownResource resource) {
	        throw resource;
	    }
	    catch (final Exception x2) {
	        throw new UnexpectedException("undeclared checked exception", x2);
	    }
	}

	/**
	 * Shorter overload with operation number 3 and its own method hash; it sends only the category
	 * and the locale, in that order.
	 */
	public NLSContent getAvailableCategoryContents(final String category, final Locale locale) throws IOException, RemoteException, UnknownResource {
        try {
            if (useNewInvoke) {
                return (NLSContent) this.ref.invoke(this, $method_getAvailableCategoryContents_3, new Object[] { category, locale }, 4858348158613200155L);
            }
            RemoteCall localRemoteCall = this.ref.newCall(this, operations, 3, interfaceHash);
            try {
                final ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(category);
                localObjectOutput.writeObject(locale);
            } catch (final IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(localRemoteCall);
            try {
                return (NLSContent) localRemoteCall.getInputStream().readObject();
            } catch (final IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (final ClassNotFoundException ex2) {
                throw new UnmarshalException("error unmarshalling return", ex2);
            } finally {
                this.ref.done(localRemoteCall);
            }
	    }
	    catch (final RuntimeException x0) {
	        throw x0;
	    }
	    catch (final IOException x) {
	        throw x;
	    }
	    catch (final UnknownResource resource) {
	        throw resource;
	    }
	    catch (final Exception x2) {
	        throw new UnexpectedException("undeclared checked exception", x2);
	    }
	}

	/**
	 * Carries two separate int arguments that keep their positions between the objects on both
	 * paths (path, n, mode, n2, locale, assetDir); swapping n and n2 would still compile, so their
	 * order must be kept by hand.
	 */
	@SuppressWarnings("rawtypes")
	public Map[] getAvailableContentsFromReport(final String path, final int n, final String mode, final int n2, final Locale locale, final String assetDir) throws RemoteException, ReadFailureException, NoPrivilegeException, UnknownResource {
        try {
            if (useNewInvoke) {
                return (Map[]) this.ref.invoke(this, $method_getAvailableContentsFromReport_4, new Object[] { path, new Integer(n), mode, new Integer(n2), locale, assetDir }, -4082092155275973012L);
            }
            RemoteCall localRemoteCall = this.ref.newCall(this, operations, 4, interfaceHash);
            try {
                final ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(path);
                localObjectOutput.writeInt(n);
                localObjectOutput.writeObject(mode);
                localObjectOutput.writeInt(n2);
                localObjectOutput.writeObject(locale);
                localObjectOutput.writeObject(assetDir);
            } catch (final IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(localRemoteCall);
            try {
                return (Map[]) localRemoteCall.getInputStream().readObject();
            } catch (final IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (final ClassNotFoundException ex2) {
                throw new UnmarshalException("error unmarshalling return", ex2);
            } finally {
                this.ref.done(localRemoteCall);
            }
	    }
	    catch (final RuntimeException x0) {
	        throw x0;
	    }
	    catch (final RemoteException x) {
	        throw x;
	    }
	    catch (final ReadFailureException x) {
	        throw x;
	    }
	    catch (final NoPrivilegeException x1) {
	        throw x1;
	    }
	    catch (final UnknownResource resource) {
	        throw resource;
	    }
	    catch (final Exception x2) {
	        throw new UnexpectedException("undeclared checked exception", x2);
	    }
	}

	/**
	 * No arguments: the Method-based call passes null for the argument array, and the fallback
	 * invokes the call without writing to its output stream.
	 */
	public String[] getAvailableEncoding() throws RemoteException {
		try {
			if (useNewInvoke) {
				return (String[]) this.ref.invoke(this, $method_getAvailableEncoding_5, null, -6214921279449837836L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 5, interfaceHash);
			this.ref.invoke(localRemoteCall);
			try {
				return (String[]) localRemoteCall.getInputStream().readObject();
			} catch (final IOException x) {
				throw new UnmarshalException("error unmarshalling return", x);
			} catch (final ClassNotFoundException x2) {
				throw new UnmarshalException("error unmarshalling return", x2);
			} finally {
				this.ref.done(localRemoteCall);
			}
	    }
        catch (final RuntimeException x0) {
            throw x0;
        }
        catch (final RemoteException x) {
            throw x;
        }
        catch (final Exception x3) {
            throw new UnexpectedException("undeclared checked exception", x3);
        }
	}

	/**
	 * Same zero-argument pattern as getAvailableEncoding, using operation 6 and a Locale array as
	 * the reply.
	 */
	public Locale[] getAvailableLocales() throws RemoteException {
		try {
			if (useNewInvoke) {
				return (Locale[]) this.ref.invoke(this, $method_getAvailableLocales_6, null, 3704470049897186320L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 6, interfaceHash);
			this.ref.invoke(localRemoteCall);
			try {
				return (Locale[]) localRemoteCall.getInputStream().readObject();
			} catch (final IOException x) {
				throw new UnmarshalException("error unmarshalling return", x);
			} catch (final ClassNotFoundException x2) {
				throw new UnmarshalException("error unmarshalling return", x2);
			} finally {
				this.ref.done(localRemoteCall);
			}
	    }
        catch (final RuntimeException x0) {
            throw x0;
        }
        catch (final RemoteException x) {
            throw x;
        }
        catch (final Exception x3) {
            throw new UnexpectedException("undeclared checked exception", x3);
        }
	}

	/**
	 * The single argument is written straight to the call's output stream; a write failure still
	 * becomes MarshalException.
	 */
	public Locale[] getAvailableLocalesOfFontMaps(final String templateName) throws RemoteException {
		try {
			if (useNewInvoke) {
				return (Locale[]) this.ref.invoke(this, $method_getAvailableLocalesOfFontMaps_7, new Object[] { templateName }, 6749867679171064597L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 7, interfaceHash);
			try {
				localRemoteCall.getOutputStream().writeObject(templateName);
			} catch (final IOException x) {
				throw new MarshalException("error marshalling arguments", x);
			}
			this.ref.invoke(localRemoteCall);
			try {
				return (Locale[]) localRemoteCall.getInputStream().readObject();
			} catch (final IOException x) {
				throw new UnmarshalException("error unmarshalling return", x);
			} catch (final ClassNotFoundException x2) {
				throw new UnmarshalException("error unmarshalling return", x2);
			} finally {
				this.ref.done(localRemoteCall);
			}
	    }
        catch (final RuntimeException x0) {
            throw x0;
        }
        catch (final RemoteException x) {
            throw x;
        }
        catch (final Exception x3) {
            throw new UnexpectedException("undeclared checked exception", x3);
        }
	}

	/**
	 * One-argument overload with operation 8; UnknownResource raised for the call is rethrown as
	 * declared.
	 */
	public Locale[] getAvailableLocalesOfReport(final String path) throws RemoteException, UnknownResource {
		try {
			if (useNewInvoke) {
				return (Locale[]) this.ref.invoke(this, $method_getAvailableLocalesOfReport_8, new Object[] { path }, -2326679686131269920L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 8, interfaceHash);
			try {
				localRemoteCall.getOutputStream().writeObject(path);
			} catch (final IOException x) {
				throw new MarshalException("error marshalling arguments", x);
			}
			this.ref.invoke(localRemoteCall);
			try {
				return (Locale[]) localRemoteCall.getInputStream().readObject();
			} catch (final IOException x) {
				throw new UnmarshalException("error unmarshalling return", x);
			} catch (final ClassNotFoundException x2) {
				throw new UnmarshalException("error unmarshalling return", x2);
			} finally {
				this.ref.done(localRemoteCall);
			}
	    }
        catch (final RuntimeException x0) {
            throw x0;
        }
        catch (final RemoteException x) {
            throw x;
        }
        catch (final UnknownResource resource) {
            throw resource;
        }
        catch (final Exception x3) {
            throw new UnexpectedException("undeclared checked exception", x3);
        }
	}

	/**
	 * Three-argument overload with operation 9, writing path, the int and mode in that order.
	 */
	public Locale[] getAvailableLocalesOfReport(final String path, final int n, final String mode) throws RemoteException, NoPrivilegeException, UnknownResource {
		try {
			if (useNewInvoke) {
				return (Locale[]) this.ref.invoke(this, $method_getAvailableLocalesOfReport_9, new Object[] { path, new Integer(n), mode }, -1354567489482807472L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 9, interfaceHash);
			try {
				final ObjectOutput outputStream = localRemoteCall.getOutputStream();
				outputStream.writeObject(path);
				outputStream.writeInt(n);
				outputStream.writeObject(mode);
			} catch (final IOException x) {
				throw new MarshalException("error marshalling arguments", x);
			}
			this.ref.invoke(localRemoteCall);
			try {
				return (Locale[]) localRemoteCall.getInputStream().readObject();
			} catch (final IOException x) {
				throw new UnmarshalException("error unmarshalling return", x);
			} catch (final ClassNotFoundException x2) {
				throw new UnmarshalException("error unmarshalling return", x2);
			} finally {
				this.ref.done(localRemoteCall);
			}
	    }
        catch (final RuntimeException x0) {
            throw x0;
        }
        catch (final RemoteException x) {
            throw x;
        }
        catch (final NoPrivilegeException x1) {
            throw x1;
        }
        catch (final UnknownResource resource) {
            throw resource;
        }
        catch (final Exception x3) {
            throw new UnexpectedException("undeclared checked exception", x3);
        }
	}

	/**
	 * The reply is a single String read with readObject, so a null reply comes back as null rather
	 * than as an error.
	 */
	public String getEncoding(final String path1, final int n, final Locale locale, final String path2) throws IOException, RemoteException, NoPrivilegeException, UnknownResource {
        try {
            if (useNewInvoke) {
                return (String) this.ref.invoke(this, $method_getEncoding_10, new Object[] { path1, new Integer(n), locale, path2 }, -3376996016009023528L);
            }
            RemoteCall localRemoteCall = this.ref.newCall(this, operations, 10, interfaceHash);
            try {
                final ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(path1);
                localObjectOutput.writeInt(n);
                localObjectOutput.writeObject(locale);
                localObjectOutput.writeObject(path2);
            } catch (final IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(localRemoteCall);
            try {
                return (String) localRemoteCall.getInputStream().readObject();
            } catch (final IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (final ClassNotFoundException ex2) {
                throw new UnmarshalException("error unmarshalling return", ex2);
            } finally {
                this.ref.done(localRemoteCall);
            }
        }
        catch (final RuntimeException x0) {
            throw x0;
        }
        catch (final IOException x) {
            throw x;
        }
        catch (final NoPrivilegeException x1) {
            throw x1;
        }
        catch (final UnknownResource resource) {
            throw resource;
        }
        catch (final Exception x2) {
            throw new UnexpectedException("undeclared checked exception", x2);
        }
	}

	/**
	 * Declares only RemoteException, so any other checked exception from the call ends in the
	 * UnexpectedException wrapper.
	 */
	public NLSFontMap getFontMap(final Locale locale, final String name) throws RemoteException {
		try {
			if (useNewInvoke) {
				return (NLSFontMap) this.ref.invoke(this, $method_getFontMap_11, new Object[] { locale, name }, -2675090089717036158L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 11, interfaceHash);
			try {
				final ObjectOutput outputStream = localRemoteCall.getOutputStream();
				outputStream.writeObject(locale);
				outputStream.writeObject(name);
			} catch (final IOException x) {
				throw new MarshalException("error marshalling arguments", x);
			}
			this.ref.invoke(localRemoteCall);
			try {
				return (NLSFontMap) localRemoteCall.getInputStream().readObject();
			} catch (final IOException x) {
				throw new UnmarshalException("error unmarshalling return", x);
			} catch (final ClassNotFoundException x2) {
				throw new UnmarshalException("error unmarshalling return", x2);
			} finally {
				this.ref.done(localRemoteCall);
			}
		}
		catch (final RuntimeException x0) {
			throw x0;
		}
		catch (final RemoteException x) {
			throw x;
		}
		catch (final Exception x3) {
			throw new UnexpectedException("undeclared checked exception", x3);
		}
	}

	/**
	 * Here the int comes first, so the fallback writes it with writeInt before the locale object,
	 * matching operations entry 12.
	 */
	public Properties getGlobalNls(final int n, final Locale locale) throws RemoteException {
		try {
			if (useNewInvoke) {
				return (Properties) this.ref.invoke(this, $method_getGlobalNls_12, new Object[] { new Integer(n), locale }, 7081913087035846621L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 12, interfaceHash);
			try {
				final ObjectOutput out = localRemoteCall.getOutputStream();
				out.writeInt(n);
				out.writeObject(locale);
			} catch (final IOException x) {
				throw new MarshalException("error marshalling arguments", x);
			}
			this.ref.invoke(localRemoteCall);
			try {
				return (Properties) localRemoteCall.getInputStream().readObject();
			} catch (final IOException x) {
				throw new UnmarshalException("error unmarshalling return", x);
			} catch (final ClassNotFoundException x2) {
				throw new UnmarshalException("error unmarshalling return", x2);
			} finally {
				this.ref.done(localRemoteCall);
			}
		}
		catch (final RuntimeException x0) {
			throw x0;
		}
		catch (final RemoteException x) {
			throw x;
		}
		catch (final Exception x3) {
			throw new UnexpectedException("undeclared checked exception", x3);
		}
	}
	
	/**
	 * Returns a primitive: the Method-based path yields an Object that is cast to Boolean and
	 * unboxed, while the fallback reads a raw boolean with readBoolean.
	 */
	public boolean isNationalLanguageSupport(final String assetDir, final int n, final String path) throws RemoteException, NoPrivilegeException, UnknownResource {
		try {
			if (useNewInvoke) {
				return (Boolean) this.ref.invoke(this, $method_isNationalLanguageSupport_13, new Object[] { assetDir, new Integer(n), path }, 1289718006992000023L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 13, interfaceHash);
			try {
			    final ObjectOutput outputStream = localRemoteCall.getOutputStream();
			    outputStream.writeObject(assetDir);
			    outputStream.writeInt(n);
			    outputStream.writeObject(path);
			} catch (final IOException x) {
				throw new MarshalException("error marshalling arguments", x);
			}
			this.ref.invoke(localRemoteCall);
			try {
				// readBoolean reads a primitive and cannot raise ClassNotFoundException, so only
				// the IOException clause is needed here.
				return localRemoteCall.getInputStream().readBoolean();
			} catch (final IOException x) {
				throw new UnmarshalException("error unmarshalling return", x);
			} finally {
				this.ref.done(localRemoteCall);
			}
		}
		catch (final RuntimeException x0) {
			throw x0;
		}
		catch (final RemoteException x) {
			throw x;
		}
		catch (final NoPrivilegeException x2) {
			throw x2;
	    }
	    catch (final UnknownResource x1) {
	    	throw x1;
	    }
	    catch (final Exception x3) {
	    	throw new UnexpectedException("undeclared checked exception", x3);
	    }
	}

	/**
	 * Void operation: nothing is read back, so the fallback calls done directly after invoke and
	 * has no unmarshalling step.
	 */
	public void removeFontMap(final Locale locale, final String name) throws RemoteException {
		try {
			if (useNewInvoke) {
				// The invoke result is discarded because the method returns nothing.
				this.ref.invoke(this, $method_removeFontMap_14, new Object[] { locale, name }, 6424491112701460969L);
			} else {
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 14, interfaceHash);
				try {
					final ObjectOutput outputStream = localRemoteCall.getOutputStream();
					outputStream.writeObject(locale);
					outputStream.writeObject(name);
				} catch (final IOException x) {
					throw new MarshalException("error marshalling arguments", x);
				}
				this.ref.invoke(localRemoteCall);
				this.ref.done(localRemoteCall);
			}
			// Reached by either path after a successful call; the catch clauses below only handle
			// failures.
			return;
		}
		catch (final RuntimeException x0) {
			throw x0;
		}
		catch (final RemoteException x) {
			throw x;
		}
		catch (final Exception x3) {
			throw new UnexpectedException("undeclared checked exception", x3);
		}
	}

	/**
	 * The NLSContent travels by serialization through writeObject; if it cannot be serialized, the
	 * write fails and surfaces as MarshalException.
	 */
	public void removeReportNLS(final NLSContent content, final String name) throws IOException, RemoteException, NoPrivilegeException, UnknownResource {
		try {
			if (useNewInvoke) {
				this.ref.invoke(this, $method_removeReportNLS_15, new Object[] { content, name }, -5156963779218446017L);
			} else {
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 15, interfaceHash);
				try {
					final ObjectOutput outputStream = localRemoteCall.getOutputStream();
					outputStream.writeObject(content);
					outputStream.writeObject(name);
				} catch (final IOException x) {
					throw new MarshalException("error marshalling arguments", x);
				}
				this.ref.invoke(localRemoteCall);
				this.ref.done(localRemoteCall);
			}
			return;
		}
		catch (final RuntimeException x0) {
			throw x0;
		}
		catch (final IOException x2) {
			// This IOException clause also covers RemoteException, which is why no separate
			// RemoteException clause appears for this method.
			throw x2;
		}
		catch (final NoPrivilegeException x) {
			throw x;
		}
		catch (final UnknownResource x1) {
			throw x1;
		}
		catch (final Exception x3) {
			throw new UnexpectedException("undeclared checked exception", x3);
		}
	}

	/**
	 * The fallback writes the int with writeInt, then the locale and the whole Properties table as
	 * objects, matching operations entry 16.
	 */
	public void saveGlobalNls(final int n, final Locale locale, final Properties properties) throws RemoteException {
		try {
			if (useNewInvoke) {
				this.ref.invoke(this, $method_saveGlobalNls_16, new Object[] { new Integer(n), locale, properties }, 4959881057311506948L);
			} else {
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 16, interfaceHash);
				try {
					final ObjectOutput outputStream = localRemoteCall.getOutputStream();
					outputStream.writeInt(n);
					outputStream.writeObject(locale);
					outputStream.writeObject(properties);
				} catch (final IOException x) {
					throw new MarshalException("error marshalling arguments", x);
				}
				this.ref.invoke(localRemoteCall);
				this.ref.done(localRemoteCall);
			}
			return;
		}
		catch (final RuntimeException x0) {
			throw x0;
		}
		catch (final RemoteException x) {
			throw x;
		}
		catch (final Exception x3) {
			throw new UnexpectedException("undeclared checked exception", x3);
		}
	}

	/**
	 * Same arguments and exceptions as removeReportNLS, but operation 17 and its own method hash,
	 * so only that number and hash tell the two calls apart.
	 */
	public void saveReportNLS(final NLSContent content, final String name) throws IOException, RemoteException, NoPrivilegeException, UnknownResource {
		try {
			if (useNewInvoke) {
				this.ref.invoke(this, $method_saveReportNLS_17, new Object[] { content, name }, 6210060957916230831L);
			} else {
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 17, interfaceHash);
				try {
					final ObjectOutput outputStream = localRemoteCall.getOutputStream();
					outputStream.writeObject(content);
					outputStream.writeObject(name);
				} catch (final IOException x) {
					throw new MarshalException("error marshalling arguments", x);
				}
				this.ref.invoke(localRemoteCall);
				this.ref.done(localRemoteCall);
			}
			return;
		}
		catch (final RuntimeException x0) {
			throw x0;
		}
		catch (final IOException x2) {
			throw x2;
		}
		catch (final NoPrivilegeException x) {
			throw x;
		}
		catch (final UnknownResource x1) {
			throw x1;
		}
		catch (final Exception x3) {
			throw new UnexpectedException("undeclared checked exception", x3);
		}
	}

	/**
	 * Last entry of the operations table, index 18; the font map and the name are written in that
	 * order.
	 */
	public void setFontMap(final NLSFontMap fontMap, final String name) throws RemoteException {
		try {
			if (useNewInvoke) {
				this.ref.invoke(this, $method_setFontMap_18, new Object[] { fontMap, name }, 4733233218541164168L);
			} else {
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 18, interfaceHash);
				try {
					final ObjectOutput outputStream = localRemoteCall.getOutputStream();
					outputStream.writeObject(fontMap);
					outputStream.writeObject(name);
				} catch (final IOException x) {
					throw new MarshalException("error marshalling arguments", x);
				}
				this.ref.invoke(localRemoteCall);
				this.ref.done(localRemoteCall);
			}
			return;
		}
		catch (final RuntimeException x0) {
			throw x0;
		}
		catch (final RemoteException x) {
			throw x;
		}
		catch (final Exception x3) {
			throw new UnexpectedException("undeclared checked exception", x3);
		}
	}
}
