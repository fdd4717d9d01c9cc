/*
 * Protects short strings with an asymmetric key pair stored in a KeyStore. encryptWithRsa encrypts
 * with the public key from the stored certificate and returns Base64 text, and decryptWithRsa
 * reverses this with the stored private key. Both load the KeyStore and call ensureKeyPair first.
 * ensureKeyPair creates a pair only when its alias is missing: through KeyPairGeneratorSpec on API
 * 18 to 22, and through a reflectively built spec from API 23 on. Both public methods are static
 * synchronized, so they share the class lock and never create keys concurrently.
 */
package com.xiaomi.onetrack.security;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import strings.runtime.track.codec.SecondaryTrackStringDecoder;
import strings.runtime.track.codec.TrackStringDecoder;

public class KeyStoreHelper {

    private static final String primaryText;

    private static final String secondaryText;

    private static final String extraText;

    private static final String auxiliaryText;

    /**
     * Assigned in the first static block, which runs before the others because static initializers
     * execute in textual order. CryptoUtil.sortedCharHash reads it.
     */
    public static final String defaultString;

    static {
        defaultString = emptyString();
    }

    static {
        primaryText = TrackStringDecoder.decodeText(new byte[]{}, 39);
    }

    static {
        secondaryText = TrackStringDecoder.decodeText(new byte[]{}, 71);
    }

    static {
        extraText = TrackStringDecoder.decodeText(new byte[]{}, 108);
    }

    static {
        auxiliaryText = SecondaryTrackStringDecoder.decodeText(new byte[]{}, 170);
    }

    /**
     * Returns null rather than throwing when no certificate is found. Other failures, such as an
     * unavailable cipher or keystore, propagate to the caller.
     */
    public static synchronized String encryptWithRsa(Context context, String originalString)
            throws Exception {
        Cipher input = Cipher.getInstance(TrackStringDecoder.decodeText(new byte[]{}, 21));

        // Initialise Key Store
        KeyStore keyStore = KeyStore.getInstance(TrackStringDecoder.decodeText(new byte[]{}, 88));
        // A KeyStore must be loaded before any lookup. Passing null supplies no stream and no
        // password.
        keyStore.load(null);

        // Runs before the lookup so that a first call has a pair to read. If creation failed and
        // was only logged, the certificate lookup below finds nothing.
        ensureKeyPair(context, keyStore);

        Certificate certificate = keyStore.getCertificate(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 224));
        if (certificate != null) {
            input.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            // Base64.DEFAULT wraps long output in lines, and decryptWithRsa decodes with the same
            // flag, which accepts those breaks.
            return Base64
                    .encodeToString(
                            input.doFinal(originalString.getBytes(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 35))),
                            Base64.DEFAULT);
        }

        return null;
    }

    /**
     * Every failure propagates. A missing entry gives a null key, so cipher init throws, and bad
     * Base64 or a mismatched key fails in decode or doFinal.
     */
    public static synchronized String decryptWithRsa(Context context, String encryptedData)
            throws Exception {
        Cipher output = Cipher.getInstance(TrackStringDecoder.decodeText(new byte[]{}, 192));

        // Initialise Key Store
        KeyStore keyStore = KeyStore.getInstance(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 177));
        keyStore.load(null);

        ensureKeyPair(context, keyStore);

        // No password is given for the entry, and the result is cast straight to PrivateKey.
        PrivateKey key = (PrivateKey) keyStore.getKey(TrackStringDecoder.decodeText(new byte[]{}, 139), null);
        output.init(Cipher.DECRYPT_MODE, key);

        byte[] cipherText = Base64.decode(encryptedData, Base64.DEFAULT);
        // Decrypts the whole ciphertext in a single doFinal call, so the input must be exactly one
        // encrypted block as produced by encryptWithRsa.
        byte[] bIn = output.doFinal(cipherText);

        return new String(bIn, SecondaryTrackStringDecoder.decodeText(new byte[]{}, 44));
    }

    /**
     * Decodes zero bytes with a named charset. If that charset is unsupported, it logs the message
     * and falls back to "".
     */
    private static String emptyString() {
        try {
            return new String(new byte[]{}, TrackStringDecoder.decodeText(new byte[]{}, 77));
        } catch (Exception ex) {
            Logger2.error(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 245),
                    ex.getMessage());
        }
        return "";
    }

    /**
     * Does nothing when the alias already exists, so repeated calls keep the same pair.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {

            if (!keyStore.containsAlias(TrackStringDecoder.decodeText(new byte[]{}, 238))) {
                // Before API 18 no pair is made. encryptWithRsa then returns null, and
                // decryptWithRsa throws at cipher init.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                    return;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    createKeyPairApi18(context);
                } else {
                    createKeyPairReflective();
                }
            }
        } catch (Throwable t) {
            // Catches Throwable, including LinkageError and reflection failures from
            // createKeyPairReflective, and only logs it. Callers therefore continue and meet the
            // missing key themselves.
            Logger2.error(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 108),
                    TrackStringDecoder.decodeText(new byte[]{}, 182), t);
        }
    }


    /**
     * Builds a KeyPairGeneratorSpec for the API 18 to 22 path and generates the pair with the
     * named algorithm and provider.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createKeyPairApi18(Context context)
            throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException, KeyStoreException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // The certificate is valid from now until one year later.
        end.add(Calendar.YEAR, 1);

        // The spec carries the alias, an X500 subject, the fixed serial number 1337 and the
        // one-year validity window.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(
                context).setAlias(TrackStringDecoder.decodeText(new byte[]{}, 98))
                .setSubject(
                        new X500Principal(TrackStringDecoder.decodeText(new byte[]{}, 199)))
                .setSerialNumber(BigInteger.valueOf(1337))
                .setStartDate(start.getTime()).setEndDate(end.getTime())
                .build();

        KeyPairGenerator gen = KeyPairGenerator.getInstance(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 143),
                SecondaryTrackStringDecoder.decodeText(new byte[]{}, 112));
        gen.initialize(spec);
        // The returned pair is discarded, and callers later read it back from the KeyStore by
        // alias.
        gen.generateKeyPair();
    }

    /**
     * Calls the spec builder and the generator only through reflection, using names decoded at
     * runtime. Every lookup or invoke failure is thrown to ensureKeyPair.
     */
    private static void createKeyPairReflective()
            throws ClassNotFoundException, NoSuchMethodException,
            NoSuchFieldException, IllegalAccessException,
            InvocationTargetException, InstantiationException,
            NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException, LinkageError {
        Class<?> builderClass = Class
                .forName(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 112));

        if (builderClass != null) {
            Constructor<?> constructor = builderClass.getConstructor(
                    String.class, int.class);

            Class<?> constantsClass = Class
                    .forName(TrackStringDecoder.decodeText(new byte[]{}, 135));
            Field flagField = constantsClass.getDeclaredField(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 26));
            // getInt(null) reads a static field. The two values are ORed so the builder
            // constructor receives both flags in one int.
            int flag = flagField.getInt(null);
            Field otherFlagField = constantsClass.getDeclaredField(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 181));
            int otherFlag = otherFlagField.getInt(null);

            // Create the builder with the combined flags
            Object builder = constructor.newInstance(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 240),
                    flag | otherFlag);


            // Pass two string constants to the builder
            Method arraySetter = builderClass
                    .getMethod(TrackStringDecoder.decodeText(new byte[]{}, 90),
                            String[].class);
            Field firstValueField = constantsClass.getDeclaredField(TrackStringDecoder.decodeText(new byte[]{}, 188));
            String firstValue = (String) firstValueField.get(null);
            Field secondValueField = constantsClass.getDeclaredField(TrackStringDecoder.decodeText(new byte[]{}, 249));
            String secondValue = (String) secondValueField.get(null);
            // The array is wrapped in an Object[] so invoke passes it as the one String[] argument
            // instead of spreading it as varargs.
            arraySetter.invoke(builder, new Object[]{new String[]{firstValue, secondValue}});


            // Pass one more string constant to the builder
            Method otherArraySetter = builderClass.getMethod(TrackStringDecoder.decodeText(new byte[]{}, 165), String[].class);
            Field thirdValueField = constantsClass
                    .getDeclaredField(TrackStringDecoder.decodeText(new byte[]{}, 46));
            String thirdValue = (String) thirdValueField.get(null);
            otherArraySetter.invoke(builder, new Object[]{
                    new String[]{thirdValue}});


            // Obtain the key generation parameters from the builder
            Method specMethod = builderClass
                    .getMethod(TrackStringDecoder.decodeText(new byte[]{}, 99));
            // The built spec is the object that initMethod receives below.
            Object spec = specMethod.invoke(builder);

            // Set up key generator
            Class<?> generatorClass = Class
                    .forName(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 223));
            if (generatorClass != null) {
                Method factoryMethod = generatorClass.getMethod(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 127), String.class, String.class);
                // Calls a static factory with a null receiver, passing two strings for the
                // algorithm and the provider.
                KeyPairGenerator generator = (KeyPairGenerator) factoryMethod.invoke(null,
                        SecondaryTrackStringDecoder.decodeText(new byte[]{}, 162),
                        SecondaryTrackStringDecoder.decodeText(new byte[]{}, 193));
                Method initMethod = generatorClass.getMethod(TrackStringDecoder.decodeText(new byte[]{}, 83), AlgorithmParameterSpec.class);
                initMethod.invoke(generator, spec);

                // As in createKeyPairApi18, the pair is not kept here and is later found by alias.
                generator.generateKeyPair();
            }
        }
    }

}
