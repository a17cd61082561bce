/*
 * Loads one 3D eyewear model from a folder, fits it onto an ARCore-tracked face by a collision
 * sweep, and keeps it attached to the live face node. setRenderOperations loads a model when the
 * requested ASIN changes and moves the state to LOADED. Each update call then toggles visibility
 * and, while tracking, runs placeProducts. placeProducts builds a temporary face mesh node and
 * sets the frame above it. It sweeps the frame's collider nodes toward the face, moves the frame
 * to the earliest hit, and reparents it to the live face. The inherited state (IDLE, LOADED,
 * PLACING, PLACED) controls which calls act, and the scene kit, node group and box node are shared
 * across all steps.
 */
package com.amazon.potterar.ARExperience.ARCoreExperience.components.virtualWorld.product;

import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.a9.vs.mobile.library.impl.jni.A9VSIndexBuffer;
import com.a9.vs.mobile.library.impl.jni.A9VSMobile;
import com.a9.vs.mobile.library.impl.jni.A9VSNode;
import com.a9.vs.mobile.library.impl.jni.A9VSNodeGroup;
import com.a9.vs.mobile.library.impl.jni.A9VSSceneKit;
import com.a9.vs.mobile.library.impl.jni.A9VSVertexBuffer;
import com.a9.vs.mobile.library.impl.jni.ByteArray;
import com.a9.vs.mobile.library.impl.jni.Matrix4f;
import com.a9.vs.mobile.library.impl.jni.PhysicsInfo;
import com.a9.vs.mobile.library.impl.jni.Point3f;
import com.a9.vs.mobile.library.impl.jni.TheseusVector3f;
import com.a9.vs.mobile.library.util.AREngineUtils;
import com.amazon.potterar.ARExperience.ARCoreExperience.components.resources.ResourcePackage;
import com.amazon.potterar.ARExperience.ARCoreExperience.components.virtualWorld.VirtualWorldComponent;
import com.amazon.potterar.ARExperience.ARCoreExperience.components.virtualWorld.lighting.Lighting;
import com.amazon.potterar.ARExperience.ARCoreExperience.components.virtualWorld.objects.Face;
import com.amazon.potterar.ARExperience.ARCoreExperience.tracker.ARFaceMeshTrackingData;
import com.amazon.potterar.ARExperience.ARCoreExperience.tracker.ARTrackingData;
import com.amazon.potterar.exceptions.PlacementErrorException;
import com.amazon.potterar.exceptions.RenderErrorException;
import com.amazon.potterar.helpers.AREyewearColliderGenerator;
import com.amazon.potterar.models.ssnap.PotterAR3DAssetRenderOperation;
import com.amazon.potterar.scene.Cube;
import com.amazon.potterar.utils.AREngineConversion;
import com.amazon.potterar.utils.EngineUtils;
import com.amazon.potterar.utils.math.Constant;
import com.amazon.potterar.utils.math.MathUtils;
import com.google.ar.core.AugmentedFace;
import com.google.common.collect.ImmutableList;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * A VirtualWorldComponent for loading and placing single selected
 * 3DAsset on user's face
 */

@SuppressFBWarnings("NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE")
public class SingleEyewear extends ProductStateManager implements VirtualWorldComponent<ARFaceMeshTrackingData> {
    /**
     * Used as the log tag and also returned by getName.
     */
    private static final String TAG = "SingleEyewear";

    // Offset added to the face attach point, in face space, when computing where the glasses frame center goes
    private static final float[] EYEWEAR_PLACEMENT_OFFSET_VECTOR_FROM_FACE_CENTER_POINT_TO_GLASSES_CENTER_POINT = {0f, 0f, 0.09f};

    /**
     * Registered with the inherited state manager in init so that state changes made here reach
     * it.
     */
    private ProductStateMessenger messenger;
    /**
     * Scene kit taken from the resource package; every node, model, instance and physics call in
     * this class goes through it.
     */
    private A9VSSceneKit a9VSSceneKit;
    /**
     * Instance of the loaded model; null when nothing is loaded, and its root node is what gets
     * placed, shown and hidden.
     */
    private A9VSNodeGroup eyewearNodeGroup;
    /**
     * Handle returned by loadModel; zero means no model is held, which is why
     * removeCurrentProducts only removes ids greater than zero.
     */
    private long eyewearModelId;
    /**
     * Starts as "" in init so the first non-empty ASIN always differs from it and triggers a load.
     */
    private String currentASIN;
    /**
     * First Face component found in init; it provides both the live face node and the face mesh
     * vertex buffer.
     */
    private Face faceComponent;
    /**
     * Lighting components to wait for before the eyewear is shown; set to null once any of them is
     * ready so later frames skip the check.
     */
    private List<Lighting> lightings;
    /**
     * Depth-only box that masks the far part of the frame; recreated on each placement and removed
     * with the product.
     */
    private A9VSNode boxNode;
    /**
     * True only when the parent treatment equals "T2". It is cleared for the rest of this
     * instance's life as soon as a temple step fails, which also changes the attach point and box
     * depth used by later placements.
     */
    private boolean shouldApplyTempleSolution;


    /**
     * Must run before any other call. It throws if no Face component exists, while a missing
     * Lighting list only means no lighting wait.
     */
    @Override
    public void init(ResourcePackage resourcePackage) throws FileNotFoundException, RenderErrorException {
        String parentWeblabTreatment = EngineUtils.getInstance().getParentWeblabTreatment();
        shouldApplyTempleSolution = "T2".equals(parentWeblabTreatment);
        Log.d(TAG, "Parent Treatment: " + parentWeblabTreatment);
        this.a9VSSceneKit = resourcePackage.getA9VSSceneKit();
        this.currentASIN = "";

        this.messenger = new ProductStateMessenger(
                resourcePackage.getContext(),
                resourcePackage.getViewId()
        );
        this.registerReceiver(messenger);
        // Starts IDLE so update neither shows nor places anything until a model has been loaded.
        this.setState(ProductStateManager.State.IDLE);

        List<Face> faceComponentList = resourcePackage.getVirtualWorldComponents(Face.class);
        if (faceComponentList == null || faceComponentList.isEmpty()) {
            throw new NullPointerException("EyewearSingleProduct require a Face component. No Face found in ResourceManager");
        }

        this.faceComponent = faceComponentList.get(0);
        this.lightings = resourcePackage.getVirtualWorldComponents(Lighting.class);
    }

    /**
     * Visibility is re-evaluated every frame. The eyewear is hidden whenever tracking is lost or
     * placement has not finished, and is shown only in PLACED once a light is ready.
     */
    @Override
    public void update(ARFaceMeshTrackingData metaData) throws RenderErrorException, PlacementErrorException {
        boolean shouldRender = getState() == State.PLACED && metaData.getTrackingState() == ARTrackingData.TrackingState.TRACKING && isAnyLightReady();
        setEyewearVisibility(shouldRender);

        // Placement is attempted once per frame while LOADED. A failed attempt returns the state
        // to LOADED, so the next tracked frame retries.
        if (getState() == State.LOADED && metaData.getTrackingState() == ARTrackingData.TrackingState.TRACKING) {
            placeProducts(metaData.getFace());
        }
    }

    /**
     * A null or empty list is a no-op. Exactly one operation reloads only when its ASIN differs
     * from currentASIN, and more than one operation throws IllegalArgumentException.
     */
    @Override
    public void setRenderOperations(ImmutableList<PotterAR3DAssetRenderOperation> potterAR3DAssetRenderOperations) throws RenderErrorException {
        int operationCount = (potterAR3DAssetRenderOperations == null) ? 0 : potterAR3DAssetRenderOperations.size();

        if (operationCount == 0) {
            return;
        }

      if (operationCount == 1) {
            PotterAR3DAssetRenderOperation potterAR3DAssetRenderOperation = potterAR3DAssetRenderOperations.get(0);

            if (PotterAR3DAssetRenderOperation.isEmpty(potterAR3DAssetRenderOperation)) {
                return;
            }

            // A repeated ASIN keeps the current model and placement even if its folder path
            // changed. A new one first tears down the old model and then loads the new folder.
            if (!currentASIN.equals(potterAR3DAssetRenderOperation.getAsin())) {
                currentASIN = potterAR3DAssetRenderOperation.getAsin();
                removeCurrentProducts();
                loadEyewearModel(potterAR3DAssetRenderOperation.getFolderPath());
            }
        } else {
            String errString = "#loadProducts(): Illegible size of potterAR3DAssetRenderOperations: " + PotterAR3DAssetRenderOperation.getAsinList(potterAR3DAssetRenderOperations);
            Log.e(TAG, errString);
            throw new IllegalArgumentException(errString);
        }
    }

    /**
     * Releases the instance, model and mask box through the same path used when switching
     * products.
     */
    @Override
    public void destroy() {
        removeCurrentProducts();
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * An empty list makes this return false; a null list returns true.
     */
    private boolean isAnyLightReady() {
        // Without lighting components there is nothing to wait for; once any light is ready, stop checking.
        if (lightings == null) {
            return true;
        }

        for (Lighting lighting : lightings) {
            if (lighting.getState() == Lighting.State.READY) {
                lightings = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Resets to IDLE first so update stops placing and showing. It then releases the instance, the
     * model id and the mask box, and clears each reference so a second call does nothing.
     */
    private void removeCurrentProducts() {
        this.setState(ProductStateManager.State.IDLE);
        if (this.eyewearNodeGroup != null && !this.eyewearNodeGroup.isEmpty()) {
            this.a9VSSceneKit.removeInstance(this.eyewearNodeGroup);
            this.eyewearNodeGroup = null;
        }

        if (this.eyewearModelId > 0) {
            this.a9VSSceneKit.removeModel(this.eyewearModelId);
            this.eyewearModelId = 0L;
        }
        if (EngineUtils.getInstance().isValidNode(boxNode)) {
            this.a9VSSceneKit.removeNode(boxNode);
            boxNode = null;
        }
    }

    /**
     * Runs only in LOADED and only once the face node is valid. State goes from LOADED to PLACING,
     * and ends in PLACED on success or back in LOADED if the collision placement throws.
     */
    public void placeProducts(AugmentedFace augmentedFace) throws PlacementErrorException {
        if (this.getState() != State.LOADED || this.faceComponent == null)  {
            return;
        }

        A9VSNode faceNode = this.faceComponent.getFaceNode();
        if (faceNode == null || !faceNode.isValid()) {
            Log.d(TAG, "FaceNode not prepared yet");
            return;
        }

        this.setState(State.PLACING);
        // The placeholder is a static copy of the current face mesh at the identity world
        // transform, so face-mesh coordinates serve as world coordinates during the collision
        // sweep.
        A9VSIndexBuffer indexBuffer = AREngineConversion.getInstance().toA9VSIndexBuffer(augmentedFace.getMeshTriangleIndices());
        A9VSNode placeHolderFaceNode = a9VSSceneKit.createNodeWithMesh("FaceForPlacing",
                this.faceComponent.getVertexBufferFromFaceMesh(augmentedFace),
                indexBuffer);
        placeHolderFaceNode.setWorldTransform(Constant.getIdentityMatrix());
        // hide the eyewear while it is being placed
        this.setEyewearVisibility(false);

        // On failure the eyewear is still moved onto the live face (when a model exists), the
        // placeholder is deleted and the state returns to LOADED before the exception is rethrown
        // to update.
        try {
            this.placeEyewearWithColliders(placeHolderFaceNode, augmentedFace);
        } catch (PlacementErrorException e) {
            if (isModelLoaded()) {
                this.attachEyewearToLiveUpdateFace(faceNode);
            }
            this.a9VSSceneKit.removeNode(placeHolderFaceNode);
            this.setState(State.LOADED);
            throw e;
        }
        // Must happen before the temple step and the mask box, which both work relative to the
        // live face node.
        this.attachEyewearToLiveUpdateFace(faceNode);

        // Any failure or exception in the temple adjustment only turns the treatment off;
        // placement itself still succeeds.
        try {
            if (shouldApplyTempleSolution) {
                EyewearTemples eyewearTemples = new EyewearTemples(
                        this.a9VSSceneKit,
                        this.eyewearNodeGroup,
                        this.faceComponent,
                        augmentedFace
                );

                // This call still sees the treatment enabled, so the attach point is the midpoint
                // variant.
                if (!eyewearTemples.rotateToAlignTemples(getGlassesAttachPoint(this.faceComponent.getVertexBufferFromFaceMesh(augmentedFace)))) {
                    shouldApplyTempleSolution = false;
                }
                if (!eyewearTemples.skewTemplesToFitFace()) {
                    shouldApplyTempleSolution = false;
                }
            }
        }
        catch (Exception e) {
            Log.d(TAG,"Temple Treatment Failed: " + e);
            shouldApplyTempleSolution = false;
        }

        // The mask box is only added when the model's bounding box has real depth along Z.
        if (isGlassesContainsTemple()) {
            hideGlassesTemple(faceNode);
        }

        // The placeholder is removed only after the eyewear has been reparented away from it.
        this.a9VSSceneKit.removeNode(placeHolderFaceNode);
        this.setState(State.PLACED);
    }

    /**
     * The local transform is read before setParentNode and reapplied after it. This keeps the
     * offset computed against the identity-placed placeholder as the offset from the live face
     * node.
     */
    private void attachEyewearToLiveUpdateFace(A9VSNode faceNode) {
        float[] glassesLocalTransform = EngineUtils.getInstance().getLocalTransform(this.eyewearNodeGroup.getRootNode());

        this.eyewearNodeGroup.getRootNode().setParentNode(faceNode);
        this.eyewearNodeGroup.getRootNode().setLocalTransform(glassesLocalTransform);
    }

    /**
     * Silently does nothing until a model instance exists, so update can call it every frame.
     */
    private void setEyewearVisibility(boolean shouldVisible) {
        if (!isModelLoaded()) {
            return;
        }

        EngineUtils.getInstance().setNodeTreeToVisibleLayer(this.eyewearNodeGroup.getRootNode(), shouldVisible);
    }

    /**
     * Checks both that an instance exists and that its root node is valid. A null group or an
     * invalid root both count as not loaded.
     */
    private boolean isModelLoaded() {
        return this.eyewearNodeGroup != null && this.eyewearNodeGroup.getRootNode().isValid();
    }

    /**
     * Reads metadata.tar from the folder and loads its scene.json entry. Each failure (empty path,
     * unreadable file, zero model id, invalid instance) throws, and only full success sets LOADED.
     */
    private void loadEyewearModel(String folderPath) throws RenderErrorException {
        if (TextUtils.isEmpty(folderPath)) {
            throw new NullPointerException("#loadEyewearModel(): empty folderPath");
        }

        File file = new File(folderPath, "metadata.tar");
        ByteArray byteArray = AREngineUtils.fileToByteArray(file);

        if (byteArray == null) {
            String errString = "metadata.tar could not be read. folder path: " + folderPath;
            Log.e(TAG, errString);
            throw new RenderErrorException(errString);
        }

        // If createInstance later fails, this id stays stored, so the next removeCurrentProducts
        // still releases the model.
        this.eyewearModelId = this.a9VSSceneKit.loadModel(byteArray, "scene.json", 1);
        if (this.eyewearModelId == 0) {
            Log.e(TAG, "Failed to loadModel.");
            throw new RenderErrorException("Failed to loadModel.");
        }

        this.eyewearNodeGroup = this.a9VSSceneKit.createInstance(this.eyewearModelId);
        if (!this.isModelLoaded()) {
            String errString = "Failed to createInstance for modelId :" + this.eyewearModelId;
            Log.e(TAG, errString);
            throw new RenderErrorException(errString);
        }

        this.setState(State.LOADED);
    }

    /**
     * Calculate if Glasses contains temple based on the local bounding box of the eyewear
     * If Z min and Max are too similar, we assume there is no temple there, else assume the model has temple
     * @return true if Glasses contains temple, otherwise return false.
     */
    private boolean isGlassesContainsTemple() {
        Point3f minPoint = new Point3f();
        Point3f maxPoint = new Point3f();

        // Make sure the vertex buffer is in local coordinate space
        EngineUtils.getInstance().getLocalAxisAlignedBoundingBox(this.eyewearNodeGroup, minPoint, maxPoint, null);
        // The threshold is compared against the Z extent of the local bounding box. For example, a
        // depth of 0.03 returns false (no mask box), while 0.12 returns true.
        return !(Math.abs(minPoint.getZ() - maxPoint.getZ()) < 0.049999997f);
    }

    /**
     * Hide Eyewear Temple by covering it with a box that does not write color.
     *
     * @param faceNode corresponding current face node
     */
    private void hideGlassesTemple(A9VSNode faceNode) {
        createBoxToCoverGlassesLegs(faceNode);
        this.moveBoxNodeToTemple(faceNode);
    }

    /**
     * Places the mask box back from the frame along the face's Z axis by a share of the glasses
     * depth. That share is 75% with the temple treatment and 55% without it. For depth 0.1 the
     * offset is -0.075 or -0.055.
     */
    private void moveBoxNodeToTemple(A9VSNode faceNode) {
        Matrix4f identityMatrix = new Matrix4f();
        Point3f minPoint = new Point3f();
        Point3f maxPoint = new Point3f();
        // The same Matrix4f handed to the bounding-box call is later used as the base of the box's
        // final transform.
        boolean boundingBoxSucceed = EngineUtils.getInstance().getLocalAxisAlignedBoundingBox(this.eyewearNodeGroup, minPoint, maxPoint, identityMatrix);
        if (!boundingBoxSucceed) {
            return;
        }

        float glassesDepth = Math.abs(maxPoint.getZ() - minPoint.getZ());
        float percentage = shouldApplyTempleSolution ? 0.25f : 0.45f;
        // The fourth component is 0, so multiplyMV applies only the face's rotation and scale, not
        // its translation, giving a direction-scaled offset.
        float zTranslation = -(glassesDepth * (1 - percentage));
        float[] templePositionInFrameSpace = new float[] {
                0f,
                0f,
                zTranslation,
                0f
        };

        float[] templePosition = new float[4];
        float[] worldTransform = EngineUtils.getInstance().getWorldTransform(faceNode);
        if (worldTransform == null) {
            return;
        }

        Matrix.multiplyMV(templePosition, 0, worldTransform, 0, templePositionInFrameSpace, 0);

        // The rotated offset is passed to addTranslation on that matrix's data, and the result is
        // set as the box's world transform even though its parent is the face node.
        float[] finalTransform = identityMatrix.getData();
        MathUtils.getInstance().addTranslation(finalTransform, finalTransform, templePosition);
        boxNode.setWorldTransform(finalTransform);
    }

    /**
     * Create box to cover Eyewear legs based on the dimension of the eyewear and faceNode
     *
     * @param faceNode corresponding current face node
     */
    private void createBoxToCoverGlassesLegs(A9VSNode faceNode) {
        Point3f minPoint = new Point3f();
        Point3f maxPoint = new Point3f();
        // Make sure the vertex buffer is in local coordinate space
        EngineUtils.getInstance().getLocalAxisAlignedBoundingBox(this.eyewearNodeGroup, minPoint, maxPoint, null);

        float glassesDepth = Math.abs(minPoint.getZ() - maxPoint.getZ());
        float height = Math.abs(minPoint.getX() - maxPoint.getX());
        float width = Math.abs(minPoint.getY() - maxPoint.getY());

        if (boxNode != null) {
            a9VSSceneKit.removeNode(boxNode);
        }
        boxNode = new Cube(a9VSSceneKit)
                .name("hideGlassesLegBoxNode")
                .size(glassesDepth,2 * height,3 * width)
                .build();
        boxNode.setParentNode(faceNode);
        boxNode.setMaterial(0, "noColorWrite.filamat");
        boxNode.setCategoryBitMask((short) 1);
        boxNode.setPriority(2L);
    }

    /**
     * Returns a homogeneous point with w = 1, taking x and y from the centre of the local bounding
     * box and z from its maximum. For example, min (-0.07, -0.02, -0.15) and max (0.07, 0.03,
     * 0.01) give (0, 0.005, 0.01, 1).
     */
    private float[] getFrameCenterInLocalTranslation() throws PlacementErrorException {
        Point3f minPoint = new Point3f();
        Point3f maxPoint = new Point3f();
        // Make sure the vertex buffer is in local coordinate space
        boolean isSucceed = EngineUtils.getInstance().getLocalAxisAlignedBoundingBox(this.eyewearNodeGroup, minPoint, maxPoint, null);
        if (!isSucceed) {
            String errString = "#getFrameCenterInLocalTranslation(): Error when getting eyewear boundingbox";
            Log.e(TAG, errString);
            throw new PlacementErrorException(errString);
        }

        float[] frameCenterInFrameSpace = {0f, 0f, 0f, 1f};
        frameCenterInFrameSpace[0] = minPoint.getX() + (maxPoint.getX() - minPoint.getX()) * 0.5f;
        frameCenterInFrameSpace[1] = minPoint.getY() + (maxPoint.getY() - minPoint.getY()) * 0.5f;
        // x and y are the bounding box center, z is taken from maxPoint
        frameCenterInFrameSpace[2] = maxPoint.getZ();

        return frameCenterInFrameSpace;
    }

    /**
     * Registers a triangle-mesh physics object keyed by node.hashCode(), then attaches that key to
     * the node. Removal must use the same node so the same key is found, and each failure throws
     * PlacementErrorException.
     */
    private void addNodeToPhysicWorld(A9VSNode node,
                                      A9VSVertexBuffer vertexBuffer,
                                      A9VSIndexBuffer indexBuffer) throws PlacementErrorException {
        if (!EngineUtils.getInstance().isValidNode(node)) {
            String errString = "#addNodeToPhysicWorld(): invalid node.";
            Log.e(TAG, errString);
            throw new PlacementErrorException(errString);
        }

        PhysicsInfo physicsInfo = A9VSMobile.createPhysicsInfoWithTriangleMesh(vertexBuffer, indexBuffer);

        if (!this.a9VSSceneKit.getPhysicsWorld().addObject(physicsInfo, node.hashCode())) {
            String errString = "#addNodeToPhysicWorld(): Error when getPhysicsWorld().addObject() on node " + node.getName();
            Log.e(TAG, errString);
            throw new PlacementErrorException(errString);
        }

        if (!node.attachPhysicsObject(node.hashCode())) {
            String errString = "#addNodeToPhysicWorld(): Error when attachPhysicsObject() on node " + node.getName();
            Log.e(TAG, errString);
            throw new PlacementErrorException(errString);
        }
    }

    /**
     * Detaches first, then drops the physics object under the same hashCode key used when it was
     * added.
     */
    private void removeNodeFromPhysicWorld(A9VSNode node) {
        node.detachPhysicsObject();
        this.a9VSSceneKit.getPhysicsWorld().removeObject(node.hashCode());
    }

    /**
     * Returns the world-space vector from the current frame centre to the face attach point. After
     * setGlassesAboveFace this is roughly the reverse of the 0.09 Z offset plus any height
     * adjustment, so sweeping along it moves the frame back toward the face.
     */
    private TheseusVector3f getEyewearCollisionVelocity(A9VSNode faceColliderNode,
                                                                float[] glassesPosition)
            throws PlacementErrorException {
        Matrix4f faceTransform = new Matrix4f();
        faceColliderNode.getWorldTransform(faceTransform);

        Matrix4f eyewearTransform = new Matrix4f();
        this.eyewearNodeGroup.getRootNode().getWorldTransform(eyewearTransform);

        // v_direction = p_face_in_world - p_frameCenter_in_world
        float[] glassesPositionInWorld = new float[4];
        Matrix.multiplyMV(glassesPositionInWorld, 0, faceTransform.getData(), 0, glassesPosition, 0);

        float[] frameCenterInWorld = new float[4];
        Matrix.multiplyMV(frameCenterInWorld, 0, eyewearTransform.getData(), 0, this.getFrameCenterInLocalTranslation(), 0);
        return AREngineConversion.getInstance().toTheseusVector3f(
                glassesPositionInWorld[0] - frameCenterInWorld[0],
                glassesPositionInWorld[1] - frameCenterInWorld[1],
                glassesPositionInWorld[2] - frameCenterInWorld[2]);
    }

    /**
     * Parents the frame to the placeholder, lifts it above the attach point, and then sweeps each
     * collider node of the "Frame" child along the placement vector against the face mesh. Finally
     * it moves the frame by the earliest collision time.
     */
    private void placeEyewearWithColliders(A9VSNode placeHolderFaceNode,
                                           AugmentedFace augmentedFace) throws PlacementErrorException {
        if (this.a9VSSceneKit.getPhysicsWorld() == null) {
            String errorString = "#placeEyewearWithColliders(): Can not get physics library";
            Log.e(TAG, errorString);
            throw new PlacementErrorException(errorString);
        }

        if (!isModelLoaded()) {
            String errString = "#placeEyewearWithColliders(): Model is not loaded yet.";
            Log.e(TAG, errString);
            throw new PlacementErrorException(errString);
        }

        // Must precede setGlassesAboveFace, which writes a local transform that is meant to be
        // relative to the placeholder.
        this.eyewearNodeGroup.getRootNode().setParentNode(placeHolderFaceNode);

        A9VSVertexBuffer a9VSVertexBuffer = this.faceComponent.getVertexBufferFromFaceMesh(augmentedFace);
        A9VSNode frameNode = this.eyewearNodeGroup.findNodeWithName("Frame");
        if (!frameNode.isValid()) {
            String errString = "#placeEyewearWithColliders(): Could not find valid Frame node, returning.";
            Log.e(TAG, errString);
            throw new PlacementErrorException(errString);
        }

        float[] frameCenterInFrameSpace = this.getFrameCenterInLocalTranslation();
        float[] glassesPositionInFaceMesh = getGlassesAttachPoint(a9VSVertexBuffer);
        this.setGlassesAboveFace(frameCenterInFrameSpace, glassesPositionInFaceMesh);
        TheseusVector3f placementVelocity = this.getEyewearCollisionVelocity(placeHolderFaceNode, glassesPositionInFaceMesh);

        AREyewearColliderGenerator colliderGenerator = new AREyewearColliderGenerator();
        ArrayList<A9VSNode> collidersNodeArray = new ArrayList<>();
        // Starts at the largest float so Float.min keeps the first non-negative hit; negative
        // query results are ignored.
        float collidingTime = Float.MAX_VALUE;
        try {
            collidersNodeArray.addAll(colliderGenerator.createCollidersNodeForFrame(frameNode, this.eyewearNodeGroup.getRootNode(), a9VSSceneKit));
            A9VSIndexBuffer indexBuffer = AREngineConversion.getInstance().toA9VSIndexBuffer(augmentedFace.getMeshTriangleIndices());
            this.addNodeToPhysicWorld(placeHolderFaceNode, this.faceComponent.getVertexBufferFromFaceMesh(augmentedFace), indexBuffer);
            float maxDistance = 2.0f;
            // Each collider is added, synced, queried and removed in turn, so only the face and
            // one collider are in the physics world at a time.
            for (A9VSNode colliderNode : collidersNodeArray) {
                this.addNodeToPhysicWorld(colliderNode, AREyewearColliderGenerator.createColliderVertexBuffer(), AREyewearColliderGenerator.createColliderIndexBuffer());
                a9VSSceneKit.syncPhysicsTransform();
                float time = a9VSSceneKit.getPhysicsWorld().getDynamicCollision(placeHolderFaceNode.hashCode(), colliderNode.hashCode(), placementVelocity, 0.03f, maxDistance);
                if (time >= 0f) {
                    collidingTime = Float.min(collidingTime, time);
                    // Every later query receives the smallest time found so far as its limit
                    // argument instead of 2.0.
                    maxDistance = collidingTime;
                }
                this.removeNodeFromPhysicWorld(colliderNode);
                a9VSSceneKit.removeNode(colliderNode);
            }

        } catch (Exception e) {
            this.removeNodeFromPhysicWorld(placeHolderFaceNode);
            for (A9VSNode node: collidersNodeArray) {
                if (node == null) {
                    continue;
                }
                this.removeNodeFromPhysicWorld(node);
                a9VSSceneKit.removeNode(node);
            }
            Log.e(TAG, "Error when collision: " + e.getMessage());
            throw new PlacementErrorException(e.getMessage());
        }
        this.removeNodeFromPhysicWorld(placeHolderFaceNode);
        this.setFrameToCorrectPosition(collidingTime, placementVelocity);
    }

    /**
     * The check also rejects NaN. The root's world translation (elements 12 to 14) moves by
     * velocity times time. For example, velocity (0, -0.01, -0.09) and time 0.5 shift it by (0,
     * -0.005, -0.045).
     */
    private void setFrameToCorrectPosition(float collidingTime, TheseusVector3f placementVelocity)
            throws PlacementErrorException {
        if (!(collidingTime >= 0f)) {
            String errString = "Error occurred when calculating placement.";
            Log.e(TAG, errString);
            throw new PlacementErrorException("No collision detected when placing eyewear.");
        }
        Matrix4f transform = new Matrix4f();
        this.eyewearNodeGroup.getRootNode().getWorldTransform(transform);
        float[] transformData = transform.getData();

        transformData[12] += placementVelocity.get(0, 0) * collidingTime;
        transformData[13] += placementVelocity.get(1, 0) * collidingTime;
        transformData[14] += placementVelocity.get(2, 0) * collidingTime;
        this.eyewearNodeGroup.getRootNode().setWorldTransform(transformData);
    }

    /**
     * @param vertexBuffer vertex buffer from the face mesh
     * @return  the point on the face mesh the glasses are attached to;
     *          with the temple solution it is the midpoint of two face mesh points
     */
    private float[] getGlassesAttachPoint(A9VSVertexBuffer vertexBuffer) {
        // Only the Y and Z of the fixed position-buffer entries are used, and x is forced to 0 so
        // the glasses stay on the face's centre line.
        float[] data = vertexBuffer.getPositionBuffer().getData();

        if (shouldApplyTempleSolution) {
            // With the treatment enabled, the attach point is the average of two fixed entries.
            // For example, Y values 0.02 and 0.04 give 0.03.
            float yOffset = 0.5f * (data[592] + data[19]);
            float zOffset = 0.5f * (data[593] + data[20]);

            return new float[] {0f, yOffset, zOffset, 1f};
        } else {
            return new float[] {0f, data[592], data[593], 1f};
        }

    }

    /**
     * calculate the translation needed from model Frame to world coordinate,
     * transform the model to above face position
     * @param modelPosition the position where the frame center should take place
     * @param swapForehead the position of face's forehead point
     */
    private void setGlassesAboveFace(float[] modelPosition, float[] swapForehead) {
        float[] modelTranslation = new float[3];
        // subtract x, y, z value of modelPosition so the frame center lands on the offset attach point
        modelTranslation[0] = swapForehead[0] + EYEWEAR_PLACEMENT_OFFSET_VECTOR_FROM_FACE_CENTER_POINT_TO_GLASSES_CENTER_POINT[0] - modelPosition[0];
        modelTranslation[1] = swapForehead[1] + EYEWEAR_PLACEMENT_OFFSET_VECTOR_FROM_FACE_CENTER_POINT_TO_GLASSES_CENTER_POINT[1] - modelPosition[1];
        modelTranslation[2] = swapForehead[2] + EYEWEAR_PLACEMENT_OFFSET_VECTOR_FROM_FACE_CENTER_POINT_TO_GLASSES_CENTER_POINT[2] - modelPosition[2];
        Point3f minPoint = new Point3f();
        Point3f maxPoint = new Point3f();
        // Make sure the vertex buffer is in local coordinate space
        EngineUtils.getInstance().getLocalAxisAlignedBoundingBox(this.eyewearNodeGroup, minPoint, maxPoint, null);
        modelTranslation[1] += calculateGlassesHeightAdjustment(minPoint.getY(), maxPoint.getY());
        float[] finalMatrix = MathUtils.getInstance().createIdentityMatrixWithTranslation(modelTranslation);
        this.eyewearNodeGroup.getRootNode().setLocalTransform(finalMatrix);
    }

    /**
     * Calculate how much the glasses has to be raised above face
     *
     * @param minY the minimum y coordinate of the glasses bounding box
     * @param maxY the maximum y coordinate of the glasses bounding box
     *
     * @return the calculated adjustment. This will be linearly dependent on glasses height.
     * Its output range is clamped within [0, 0.002]
     */
    static float calculateGlassesHeightAdjustment(float minY, float maxY) {
        float glassesHeight = Math.abs(maxY - minY);
        float heightDifference = glassesHeight - 0.036f;
        float linearRegressionResultList = heightDifference * 0.24999997f + 0.0f;
        return Math.min(Math.max(linearRegressionResultList, 0.0f), 0.002f);
    }
}
