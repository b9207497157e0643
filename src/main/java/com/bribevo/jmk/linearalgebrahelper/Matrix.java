/*
 * Holds a grid of Rational values and derives from it the results of Gaussian elimination: reduced
 * row echelon form, rank, null-space basis, solvability and solutions of a linear system, least
 * squares projection, an LU pair and characteristic polynomial coefficients. Most derived results
 * start from getCloneMatrix and then mutate that copy through the private row helpers sort,
 * sortReverse, eliminationStep, rowOperation, normalizePivot and setRow. The methods on augmented
 * matrices (getSolvability, getSolutionForSLE and the least squares family) treat the last column
 * as the right-hand side b and the rest as the coefficient matrix A. A row whose
 * leading-coefficient index equals the column count is handled throughout as an all-zero row.
 */
package com.bribevo.jmk.linearalgebrahelper;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.paukov.combinatorics.Factory;
import org.paukov.combinatorics.Generator;
import org.paukov.combinatorics.ICombinatoricsVector;

public class Matrix implements Serializable {
    private static final String TAG = "Matrix";
    /**
     * Stored as given rather than copied, so this object and the caller share one array;
     * getAllElements returns the same array, and setRow, setColumn and rowExchange write into it.
     */
    private final Rational[][] elements;
    private final int rowsCount;
    private final int colsCount;
    /**
     * The row and column counts are fixed here; the column count comes from row 0 alone, so the
     * code assumes every row has that length, and an empty array gives a 0 by 0 matrix.
     */
    public Matrix(Rational[][] elements){
        // Constructor
        this.elements=elements;
        this.rowsCount =elements.length;
        if(rowsCount ==0){
            this.colsCount =0;
        }
        else{
            this.colsCount =elements[0].length;
        }
    }
    //Getter
    public int getRowsCount(){return rowsCount;}
    public int getColsCount(){return colsCount;}
    /**
     * Indexes the array directly, so an out-of-range row or column throws
     * ArrayIndexOutOfBoundsException.
     */
    public Rational getElements(int row, int col){
        return elements[row][col];
    }
    public Rational[][] getAllElements(){return elements;}

    //Matrix Operation
    private Matrix getTranspose(){
        int row = this.getRowsCount();
        int col = this.getColsCount();
        // Dimensions are swapped, so a 2 by 3 matrix gives a 3 by 2 result where result[i][j] is
        // the original [j][i].
        Rational[][] result = new Rational[col][row];
        for(int i=0;i<col; i++){
            for(int j=0; j<row; j++){
                result[i][j]=this.getElements(j,i);
            }
        }

        return new Matrix(result);
    }
    public Rational getTrace(){
        Rational result = Rational.ZERO;
        // For a non-square matrix the loop is skipped and ZERO is returned rather than an error.
        if(this.rowsCount == this.colsCount){
            for(int i=0; i < this.rowsCount; i++){
                result = RationalOperation.addition(result,this.getElements(i,i));
            }
        }
        return result;
    }
    private void setRow(int row, Vector v){
        // Row length comes from row 0, which equals colsCount for a rectangular array.
        for (int i=0; i<elements[0].length; i++){
            elements[row][i] = v.getElement(i);
        }
    }
    private void setColumn(int column, Vector v){
        for(int i=0; i<elements.length; i++){
            elements[i][column] = v.getElement(i);
        }
    }
    public Vector getRowVector(int row){
        ArrayList<Rational> rowVector = new ArrayList<Rational>();
        for (int i=0; i<this.colsCount; i++){
            rowVector.add(i, this.getElements(row, i));
        }
        return new Vector(rowVector);
    }
    public Vector getColVector(int col){
        ArrayList<Rational> colVector = new ArrayList<Rational>();
        for (int i=0; i<this.rowsCount; i++){
            colVector.add(i, this.getElements(i, col));
        }
        return new Vector(colVector);
    }
    public boolean isSquare(){
        return (this.rowsCount == this.colsCount);
    }
    private boolean isIdentity(){
        boolean result;
        if(!this.isSquare()){
            result = false;
        }
        else{
            int n = this.getRowsCount();
            // Compares element by element against an identity of the same size, so the result
            // depends on Rational.equals.
            result = Arrays.deepEquals(this.elements, MatrixOperation.getIdentity(n).elements);
        }
        return result;
    }
    private ArrayList<Integer> listOfZeroRow(){
        //This function returns the rows that are zero rows with list of Integers.
        ArrayList<Integer> list = new ArrayList<>();
        for(int i =0; i<rowsCount; i++){
            if(this.getRowVector(i).isAllZero()){
                list.add(i);
            }
        }
        return list;
    }
    private boolean isRowEchelon(){
        boolean result = false;
        //1. Check whether all zero rows are located below nonzero rows.
        ArrayList<Integer> temp = new ArrayList<>();
        for (int i=0; i<this.listOfZeroRow().size(); i++){
            // Builds the indices the zero rows must have if they all sit at the bottom; with 4
            // rows and one zero row the expected list is [3], and it must equal the actual
            // zero-row list exactly.
            temp.add(this.rowsCount - this.listOfZeroRow().size() + i);
        }
        if(temp.equals(this.listOfZeroRow())){
            //2. Check whether Leading coefficient position of lower row vector is bigger than the upper ones
            for (int i=0; i<this.rowsCount-1; i++){
                int test = this.getRowVector(i).compareLeadingCoefficient(this.getRowVector(i+1));
                // A compareLeadingCoefficient result of 0 or 2 for any adjacent pair rejects the
                // matrix.
                if((test==0) || (test ==2)){
                    return result;
                }
            }
            result = true;
        }
        return result;
    }
    public boolean isReducedRowEchelon(){
        boolean result = false;
        //1. Check whether this matrix is Row Echelon form
        if (this.isRowEchelon()){
            //2. Check whether all leading coefficients are one in row vector.
            for(int i=0; i<this.rowsCount; i++){
                Vector rowVector = this.getRowVector(i);
                int index = rowVector.indexOfLeadingCoefficient();
                Rational numberOne = new Rational(1,1);
                // An index equal to the dimension marks a zero row, which needs no pivot check, so
                // this branch is empty on purpose.
                if(index == rowVector.getDimension()){
                }
                else{
                    if (!rowVector.getElement(index).equals(numberOne)){
                        return result;
                    }
                    else{
                        Vector colVector = this.getColVector(index);
                        // Builds the unit column expected under a pivot in row i, with a 1 at row
                        // i and zeros elsewhere; any other nonzero in the pivot column fails the
                        // test.
                        Vector allZeroAndOneVector = VectorOperation.getZeroVector(this.rowsCount);
                        allZeroAndOneVector.setElement(i,numberOne);
                        if (!colVector.equals(allZeroAndOneVector)){
                            return result;
                        }
                    }
                }
            }
            result = true;
        }
        return result;
    }
    public Matrix getRREF(){
        // Works on a copy so this matrix is left unchanged.
        Matrix result = this.getCloneMatrix();
        //1. Sort rows from left to right.
        result.sort();
        //2. Use elimination method
        for(int i =0; i < this.rowsCount-1; i++){
            if(result.getRowVector(i).indexOfLeadingCoefficient() != colsCount){
                result.eliminationStep(i,result.getRowVector(i).indexOfLeadingCoefficient());
            }
            result.sort();
        }
        //3. Normalize all pivots
        for(int i =0; i < this.rowsCount; i++){
            if(result.getRowVector(i).indexOfLeadingCoefficient() != colsCount){
                result.normalizePivot(i,result.getRowVector(i).indexOfLeadingCoefficient());
            }
        }
        //4. Sort rows from right to left
        result.sortReverse();
        //5. Use elimination method
        for(int i =0; i < this.rowsCount-1; i++){
            if(result.getRowVector(i).indexOfLeadingCoefficient() != colsCount){
                result.eliminationStep(i,result.getRowVector(i).indexOfLeadingCoefficient());
            }
        }
        //6. Sort rows from left to right.
        result.sort();
        return result;
    }
    private void sort(){
        //Method to make leading coefficients located on Matrix
        //1. Sort from left to right and bottom to up
        ArrayList<Vector> sortedRowVectorList = new ArrayList<>();
        // Runs to colsCount inclusive so zero rows, whose leading index is colsCount, are
        // collected last; without that the list would be shorter than rowsCount and get(i) would
        // fail. Rows with equal leading index keep their relative order.
        for(int index = 0; index<this.colsCount+1; index++){
            for(int row = 0; row<this.rowsCount; row++){
                if(this.getRowVector(row).indexOfLeadingCoefficient() == index){
                    sortedRowVectorList.add(this.getRowVector(row));
                }
            }
        }
        //2. Change the rows corresponding to new order
        for(int i=0; i<this.rowsCount; i++){
            // The row vectors were all read before any row is overwritten, so rewriting in place
            // does not mix old and new rows.
            this.setRow(i,sortedRowVectorList.get(i));
        }
    }
    private void sortReverse(){
        //1. Sort from left to right and bottom to up
        ArrayList<Vector> sortedRowVectorList = new ArrayList<>();
        for(int index = 0; index<this.colsCount+1; index++){
            for(int row = 0; row<this.rowsCount; row++){
                if(this.getRowVector(row).indexOfLeadingCoefficient() == index){
                    sortedRowVectorList.add(this.getRowVector(row));
                }
            }
        }
        //2. Set rows vectors from from reverse(bottom to upper)
        for(int i = 0; i< this.rowsCount; i++){
            // Row i of the ascending order goes to position rowsCount-1-i, so with 3 rows led at
            // columns 0, 1 and a zero row, the zero row ends at the top and the column-0 row at
            // the bottom.
            this.setRow(rowsCount-1-i, sortedRowVectorList.get(i));
        }
    }
    private void eliminationStep(int pivotRow, int pivotCol){
        // Elimination method from pivotRow+1 to last row
        for(int i = pivotRow+1; i<rowsCount; i++){
            // Only rows below the pivot row are changed; rows above are handled by the reverse
            // pass in getRREF.
            rowOperation(pivotRow, pivotCol, i);
        }
    }
    public void rowExchange(int row1, int row2){
        Vector v1 = this.getRowVector(row1);
        Vector v2 = this.getRowVector(row2);
        for(int j =0; j<this.getColsCount(); j++){
            this.elements[row1][j]=v2.getElement(j);
            this.elements[row2][j]=v1.getElement(j);
        }
    }
    private void rowOperation(int pivotRow, int pivotCol, int targetRow){
        //Subtract a multiple of the pivot row from the target row to clear the pivot column
        Vector pivot = this.getRowVector(pivotRow);
        Vector target = this.getRowVector(targetRow);
        // The divisor is the leading entry of the pivot row, which the callers choose to be
        // nonzero. For example pivot row [2, 4] and target [3, 5] in column 0 give factor 3/2 and
        // a new target [0, -1].
        Rational factor = RationalOperation.division(this.elements[targetRow][pivotCol],this.elements[pivotRow][pivotCol]);
        Vector factorTimesPivotRow = VectorOperation.scalarMultiplication(factor,pivot);
        Vector newTargetRow = VectorOperation.subtraction(target,factorTimesPivotRow);
        this.setRow(targetRow,newTargetRow);
    }
    private void normalizePivot(int pivotRow, int pivotCol){
        // make pivot one
        Vector pivotRowVector = this.getRowVector(pivotRow);
        // The pivot value is read once before the loop, because the loop overwrites the pivot
        // entry with 1; re-reading it would leave later entries undivided. For example [2, 4, 6]
        // with pivot column 0 becomes [1, 2, 3].
        Rational factor = pivotRowVector.getElement(pivotCol);
        for (int i = 0; i<this.colsCount; i++){
            pivotRowVector.setElement(i,RationalOperation.division(pivotRowVector.getElement(i),factor));
        }
        this.setRow(pivotRow,pivotRowVector);
    }
    private Matrix getCloneMatrix(){
        // New arrays are allocated, so row operations on the clone leave this matrix's array
        // untouched; the Rational element references themselves are shared.
        Rational[][] resultElements = new Rational[this.rowsCount][this.colsCount];
        for(int i=0; i<this.rowsCount; i++){
            for(int j=0; j<this.colsCount; j++){
                resultElements[i][j] = this.elements[i][j];
            }
        }
        return new Matrix(resultElements);
    }
    public int getRank(){
        //1. Get Number of non-zero row on RREF.
        int result = rowsCount-this.getRREF().listOfZeroRow().size();
        return result;
    }
    public int getDimOfNullSpace(){
        int result;
        result = colsCount - this.getRank();
        return result;
    }
    public int getDimOfLeftNullSpace(){
        int result;
        result = rowsCount - this.getRank();
        return result;
    }
    private Matrix getUpperTriangular(){
        //1. Sort rows from left to right.
        Matrix result = this.getCloneMatrix();
        // Same forward pass as the first half of getRREF, with no pivot normalization and no back
        // substitution.
        result.sort();
        //2. Use elimination method
        for(int i =0; i < this.rowsCount-1; i++){
            if(result.getRowVector(i).indexOfLeadingCoefficient() != colsCount){
                result.eliminationStep(i,result.getRowVector(i).indexOfLeadingCoefficient());
            }
            result.sort();
        }
        return result;
    }
    private Matrix getLowerTriangular(){
        // Computes L as A times the inverse of U, so L·U reproduces A whenever that inverse
        // exists.
        Matrix inverseUpper = MatrixOperation.getInverseMatrix(this.getCloneMatrix().getUpperTriangular());
        return MatrixOperation.multiplication(this,inverseUpper);
    }

    public ArrayList<Matrix> getLUDecomposition(){
        ArrayList<Matrix> list = new ArrayList<>();
        Matrix lower = this.getLowerTriangular();
        Matrix upper = this.getUpperTriangular();
        list.add(lower);
        list.add(upper);
        // The list holds the lower factor at index 0 and the upper factor at index 1.
        return list;
    }
    public ArrayList<Vector> getBasisOfNullSpace(){
        //1. Only the zero vector in the null space
        ArrayList<Vector> result = new ArrayList<>();
        // Full column rank means only the zero vector solves Ax = 0, so an empty list is returned.
        if (this.getDimOfNullSpace()==0){
            return result;
        }
        else{
            //2. Get RREF of this matrix
            Matrix rref = this.getRREF();

            //3. Get index of Pivots on RREF
            ArrayList<Integer> pivotIndexList = new ArrayList<>();
            ArrayList<Integer> freeIndexList = new ArrayList<>();
            for(int i = 0; i< this.rowsCount; i++){
                int index = rref.getRowVector(i).indexOfLeadingCoefficient();
                if (index != this.colsCount){
                    pivotIndexList.add(index);
                }
            }
            for(int i=0; i< this.colsCount; i++){
                if (!(pivotIndexList.contains(i))){
                    freeIndexList.add(i);
                }
            }
            //4. Special solution for each free column
            ArrayList<ArrayList<Rational>> solutions = new ArrayList<>();
            // solutions.size = freeIndexNum, solutions[0].size = this.colsCount
            for(int i=0; i<freeIndexList.size();  i++){
                solutions.add(new ArrayList<Rational>());
                for(int j=0; j< this.colsCount; j++){
                    solutions.get(i).add(Rational.ZERO);
                }
            }
            // Because the RREF keeps pivot rows at the top in pivot order, the count-th pivot
            // column's value comes from row count of the free column.
            for(int i=0; i < freeIndexList.size(); i++){
                int count = 0;
                for(int j=0; j < this.colsCount; j++){
                    if(pivotIndexList.contains(j)){
                        solutions.get(i).set(j,rref.getColVector(freeIndexList.get(i)).getElement(count));
                        count++;
                    }
                }
            }
            for(int i=0; i < solutions.size(); i++){
                // The free variable is set to -1 and then the whole vector is negated, giving 1 at
                // the free position and the negated RREF entries at the pivot positions. For RREF
                // [[1, 2], [0, 0]] the pivot is column 0, column 1 is free, [2, -1] becomes [-2,
                // 1], and 1·(-2) + 2·1 = 0.
                solutions.get(i).set(freeIndexList.get(i),new Rational(-1,1));
                result.add(new Vector(solutions.get(i)));
                result.get(i).reverseSign();
            }
            return result;
        }
    }
    public String getSolvability(){
        //1. input matrix -> 'from augment matrix -> left side
        Matrix leftside = this.getLeftSideFromAugmented();
        // Rank, n and m describe the coefficient part only, while the pivots below come from the
        // RREF of the whole augmented matrix.
        int rank = leftside.getRank();
        int n = leftside.getColsCount();
        int m = leftside.getRowsCount();
        Matrix rref = this.getRREF();
        //2. Get index of Pivots on RREF
        ArrayList<Integer> pivotIndexList = new ArrayList<>();
        ArrayList<Integer> freeIndexList = new ArrayList<>();
        for(int i = 0; i< this.rowsCount; i++){
            int index = rref.getRowVector(i).indexOfLeadingCoefficient();
            if (index != this.colsCount){
                pivotIndexList.add(index);
            }
        }
        for(int i=0; i< this.colsCount; i++){
            if (!(pivotIndexList.contains(i))){
                freeIndexList.add(i);
            }
        }
        // A pivot in the last augmented column means some row reduces to zeros equal to a nonzero
        // constant, which makes the system inconsistent.
        int rightmostIndex = rref.colsCount-1;
        String solvability;
        //3. Check solvability
        if(rank == n && rank == m){
            solvability = "Unique";
        }
        else if(rank == n && rank < m){
            if(pivotIndexList.contains(rightmostIndex)){
                solvability = "No";
            }
            else{
                solvability = "Unique";
            }
        }
        else if(rank == m && rank < n){
                solvability = "Infinite";
        }
        else{
            if(pivotIndexList.contains(rightmostIndex)){
                    solvability = "No";
            }
            else{
                    solvability = "Infinite";
            }
        }
        return solvability;
    }
    public ArrayList<Vector> getSolutionForSLE(){
        ArrayList<Vector> result = new ArrayList<>();
        //1. Get RREF
        Matrix rref = this.getRREF();
        Matrix leftOfRref = rref.getLeftSideFromAugmented();
        Vector rightOfRref = rref.getRightSideFromAugmented();
        ArrayList<Integer> indexesOfZeroRows = leftOfRref.listOfZeroRow();
        //2. Solution list
        boolean noSolution = false;
        for (int i = 0; i<indexesOfZeroRows.size(); i++){
            // A zero row of the reduced coefficient part with a nonzero right-hand entry means no
            // solution, and the method returns null.
            if (!rightOfRref.getElement(indexesOfZeroRows.get(i)).equals(Rational.ZERO)){
                noSolution = true;
            }
        }
        if (noSolution){
            return null;
        }
        else{
            // A reduced coefficient part equal to the identity means the reduced right-hand column
            // is the unique solution.
            if (leftOfRref.isIdentity()){
                result.add(rightOfRref);
                return result;
            }
            else{
                result = this.getLeftSideFromAugmented().getBasisOfNullSpace();
                // In a consistent system the right-hand column is never a pivot and is the
                // highest-index free column, so its special solution is the last basis vector.
                // Dropping its final entry and negating it leaves the RREF right-hand values at
                // the pivot positions and zeros at the free ones, which is a particular solution.
                // It goes at index 0, ahead of the null-space basis vectors.
                ArrayList<Vector> temp = rref.getBasisOfNullSpace();
                ArrayList<Rational> xParticularElements = temp.get(temp.size()-1).getAllElements();
                xParticularElements.remove(xParticularElements.size()-1);
                Vector xParticularVector = new Vector(xParticularElements);
                xParticularVector.reverseSign();
                result.add(0,xParticularVector);
            }
            return result;
        }
    }
    public Matrix getLeftSideFromAugmented(){
        // Drops only the last column; a matrix with zero columns would give a negative array size.
        Rational[][] result = new Rational[this.rowsCount][this.colsCount-1];
        for(int i=0; i<this.rowsCount; i++){
            for(int j=0; j<this.colsCount-1; j++){
                result[i][j] = this.elements[i][j];
            }
        }
        return new Matrix(result);
    }
    public Vector getRightSideFromAugmented(){
        ArrayList<Rational> result = new ArrayList<>(this.rowsCount);
        for(int i=0; i<this.rowsCount; i++){
            result.add(i,this.getColVector(this.colsCount-1).getElement(i));
        }
        return new Vector(result);
    }
    public Matrix getATAMatrix(){
        //1. Transposematrix
        Matrix aTransPose = this.getTranspose();
        // Returns A^T A for this matrix as given, so getATAInverseAT calls it on the left side
        // only.
        return MatrixOperation.multiplication(aTransPose,this);
    }
    public Matrix getLeastSquareSolution(){
        if ((this.getBasisOfNullSpace().size() > 0)){
        }
        // Gives x = (A^T A)^-1 A^T b as a column matrix; getInverseMatrix must succeed on A^T A,
        // which in exact arithmetic needs independent columns of A.
        Matrix ATAinverseAT = this.getATAInverseAT();
        Matrix b = this.getRightSideFromAugmented().toMatrix();

        return MatrixOperation.multiplication(ATAinverseAT,b);
    }
    public Matrix getProjectionMatrix(){
        Matrix ATAinverseAT = this.getATAInverseAT();

        // P = A (A^T A)^-1 A^T, the projection onto the column space of the left side.
        return MatrixOperation.multiplication(this.getLeftSideFromAugmented(),ATAinverseAT);
    }
    public Matrix getErrorVector(){
        // Error e = b - p, where p is the projection returned by getHeightVector.
        return MatrixOperation.subtraction(this.getRightSideFromAugmented().toMatrix(),this.getHeightVector());
    }
    public Matrix getHeightVector(){
        // The projection p = P b of the right-hand side.
        return MatrixOperation.multiplication(this.getProjectionMatrix(),this.getRightSideFromAugmented().toMatrix());
    }
    private Matrix getATAInverseAT(){
        //Compute (A^T A)^-1 A^T for the left side of the augmented matrix
        Matrix leftside = this.getLeftSideFromAugmented();
        Matrix ATA = leftside.getATAMatrix();
        Matrix ATAinverse = MatrixOperation.getInverseMatrix(ATA);
        Matrix ATAinverseAT = MatrixOperation.multiplication(ATAinverse,leftside.getTranspose());

        return ATAinverseAT;
    }
    public ArrayList<Rational> getCPCoefficientList(){
        ArrayList<Rational> list = new ArrayList<>();
        //r = degree of coefficient
        for (int i=0; i<this.colsCount +1; i++){
            list.add(this.getCPCoefficient(i));
        }
        return list;
    }
    private Rational getCPCoefficient(int r){
        Rational result;
        if (r==0){
            // The degree-0 coefficient is the determinant of the matrix itself.
            result = MatrixOperation.getDeterminant(this);
        }
        else{
            //1. Make combination generator
            Integer[] columnIndex = new Integer[colsCount];
            for(int i=0; i<colsCount; i++)
            {
                columnIndex[i] = i;
            }
            ICombinatoricsVector<Integer> init = Factory.createVector(columnIndex);
            // Lists every r-element subset of the column indices, so a 3-column matrix with r = 2
            // gives 3 subsets and 3 determinants.
            Generator<Integer> gen = Factory.createSimpleCombinationGenerator(init,r);
            List<ICombinatoricsVector<Integer>> combList = gen.generateAllObjects();
            //2. add determinant of new matrix
            result = Rational.ZERO;
            for (ICombinatoricsVector<Integer> combination : combList){
                Matrix tempMatrix = this.getCloneMatrix();
                for(Integer index : combination){
                    // Each column in the subset is overwritten on a fresh clone, so replacements
                    // from one subset never carry into the next.
                    tempMatrix.setColumn(index,VectorOperation.getIdentityMemberVector(index,tempMatrix.rowsCount));
                }
                Rational determinant = MatrixOperation.getDeterminant(tempMatrix);
                result = RationalOperation.addition(result,determinant);
            }
            //3. multiply power of -1
            if (r%2 == 1){
                result = RationalOperation.multiplication(result,new Rational(-1,1));
            }
        }
        return result;
    }
}
