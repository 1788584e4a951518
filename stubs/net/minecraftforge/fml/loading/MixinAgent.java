// Stand-in for the part of Forge's loader that weaves mods' mixins: a java agent running the real Mixin library.
package net.minecraftforge.fml.loading;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterJava;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

// The Mixin service, its global properties, class and bytecode provider, and the transformer; the argument names the mixin config.
public final class MixinAgent extends MixinServiceAbstract
        implements IGlobalPropertyService, IClassProvider, IClassBytecodeProvider, ClassFileTransformer {
    private record Key(String name) implements IPropertyKey {}

    private final Map<IPropertyKey, Object> properties = new ConcurrentHashMap<>();
    private IMixinTransformer transformer;

    public static void premain(String mixinConfig, Instrumentation instrumentation) {
        MixinBootstrap.init();
        Mixins.addConfiguration(mixinConfig);
        MixinAgent service = (MixinAgent) MixinService.getService();
        service.transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
        instrumentation.addTransformer(service);
    }

    @Override
    public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // Mixin names classes with dots, the JVM with slashes. Bootstrap classes are left alone.
        String name = internalName.replace('/', '.');
        return loader == null ? null : transformer.transformClassBytes(name, name, bytes);
    }

    // Without the move to the default phase, no mixin is applied.
    @Override public void wire(Phase phase, IConsumer<Phase> phaseConsumer) { phaseConsumer.accept(Phase.DEFAULT); }
    // Mixin's console logger writes to stdout, which Surefire's fork channel reads as its own.
    @Override protected ILogger createLogger(String name) { return new LoggerAdapterJava(name); }
    @Override public String getName() { return "BenchBoost host"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
    @Override public URL[] getClassPath() { return null; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name); }
    @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
    }
    @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }
    @Override public ClassNode getClassNode(String name) throws java.io.IOException { return getClassNode(name, true, 0); }
    /**
     * The runTransformers flag is ignored, so every overload reads the untransformed class file,
     * while Mixin's contract asks for the transformed bytes when the flag is true.
     */
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws java.io.IOException { return getClassNode(name, true, 0); }
    // The class file as it stands on the class path, for Mixin to read a target's hierarchy.
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws java.io.IOException {
        ClassNode node = new ClassNode();
        new ClassReader(name).accept(node, readerFlags);
        return node;
    }
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) properties.getOrDefault(key, defaultValue);
    }
    @Override public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
}
