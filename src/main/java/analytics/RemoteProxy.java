/*
 * Wraps a remote binder as the client side of an interface identified by a descriptor string. A
 * caller obtains a request from newRequest or newRequestByVariant, which write the interface token
 * first, then writes its arguments and passes the parcel with a transaction code to a transact
 * helper. Each two-way helper sends a synchronous call, rethrows any exception the remote side
 * wrote into the reply, and recycles the request. The void helpers also recycle the reply, while
 * the reply-returning helpers hand it to the caller. The variant field picks a switch branch, but
 * every branch runs the same code.
 */
package analytics;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

    /**
     * Selects a branch in the ByVariant methods and asBinder; all branches behave identically, so
     * any int value gives the same result.
     */
    public final int variant;
    /**
     * Binder of the remote object; asBinder returns it and every transaction goes through it.
     */
    public final IBinder remote;
    /**
     * Token written at the head of each request; a receiving side that enforces the interface, as
     * RemoteStub does, rejects a request whose token differs.
     */
    public final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor, int variant) {
        this.variant = variant;
        this.remote = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        // Both branches return the same binder, so the variant has no effect here.
        switch (variant) {
            case 0:
                return this.remote;
            default:
                return this.remote;
        }
    }

    /**
     * Sends a synchronous call and discards the reply; data should start with the interface token
     * from newRequest. Both parcels are recycled in finally, so the caller must not touch data
     * after this returns or throws.
     */
    public void transactVoidByVariant(Parcel data, int code) {
        Parcel reply;
        switch (variant) {
            case 0:
                try {
                    reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        // readException rethrows an exception the remote side recorded in the
                        // reply, so a remote failure surfaces as an exception here.
                        reply.readException();
                        return;
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                } catch (Throwable thrown) {
                    // sneakyThrow lets a checked RemoteException escape although the method
                    // declares no throws clause, so callers can still receive it.
                    throw sneakyThrow(thrown);
                }
            case 1:
                try {
                    reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            case 2:
                try {
                    reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            case 3:
                try {
                    reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            default:
                try {
                    reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
        }
    }

    /**
     * Same call as transactVoidByVariant, but the reply is returned positioned just past its
     * exception header, ready for reading results; from then on the caller owns it and must
     * recycle it.
     */
    public Parcel transactForReplyByVariant(Parcel data, int code) {
        Parcel reply;
        switch (variant) {
            case 0:
                try {
                    reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                        return reply;
                    } catch (RuntimeException exception) {
                        reply.recycle();
                        throw exception;
                    } finally {
                        // The request is recycled on every path, success included, since nothing
                        // reads it once it has been sent.
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            case 1:
                try {
                    reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                        return reply;
                    } catch (RuntimeException exception) {
                        reply.recycle();
                        throw exception;
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            case 2:
                try {
                    reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                        return reply;
                    } catch (RuntimeException exception) {
                        reply.recycle();
                        throw exception;
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            case 3:
                try {
                    reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                        return reply;
                    } catch (RuntimeException exception) {
                        reply.recycle();
                        throw exception;
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            default:
                try {
                    reply = Parcel.obtain();
                    try {
                        this.remote.transact(code, data, reply, 0);
                        reply.readException();
                        return reply;
                    } catch (RuntimeException exception) {
                        reply.recycle();
                        throw exception;
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
        }
    }

    /**
     * Obtains a pooled parcel and writes the descriptor as the interface token; every branch,
     * including case 4, which the other switches lack, does exactly this.
     */
    public Parcel newRequestByVariant() {
        switch (variant) {
            case 0: {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(this.descriptor);
                return data;
            }
            case 1: {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(this.descriptor);
                return data;
            }
            case 2: {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(this.descriptor);
                return data;
            }
            case 3: {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(this.descriptor);
                return data;
            }
            case 4: {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(this.descriptor);
                return data;
            }
            default: {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(this.descriptor);
                return data;
            }
        }
    }

    /**
     * Switch-free form of newRequestByVariant; the parcel is meant to be passed to a transact
     * helper, which recycles it.
     */
    public Parcel newRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * Declares RemoteException, so a failed transact propagates as a normal checked exception; the
     * Guarded and Checked forms instead rethrow it through sneakyThrow.
     */
    public Parcel transactForReply(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException exception) {
            reply.recycle();
            throw exception;
        } finally {
            data.recycle();
        }
    }

    /**
     * Same sequence as transactVoidByVariant without the switch; transactVoidLogged,
     * transactVoidRecycled and transactVoidQuiet below repeat it exactly.
     */
    public void transactVoid(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same sequence as transactForReplyByVariant without the switch; transactForReplyChecked
     * repeats it, and transactForReplyStrict matches transactForReply.
     */
    public Parcel transactForReplyGuarded(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RuntimeException exception) {
                reply.recycle();
                throw exception;
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void transactVoidLogged(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void transactVoidRecycled(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Parcel transactForReplyChecked(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RuntimeException exception) {
                reply.recycle();
                throw exception;
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Parcel transactForReplyStrict(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException exception) {
            reply.recycle();
            throw exception;
        } finally {
            data.recycle();
        }
    }

    public void transactVoidQuiet(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // One-way call with code 2; no reply parcel is read.
    public void transactOneWay(Parcel data) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY: transact returns without waiting for the remote side,
            // so no reply exists and no remote exception can be reported back.
            this.remote.transact(2, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) to end a
        // path.
        throw (T) thrown;
    }
}
